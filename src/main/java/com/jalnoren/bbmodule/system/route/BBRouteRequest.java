package com.jalnoren.bbmodule.system.route;

/**
 * One call of the game into a route table: which interface, with which params (JSON text), and
 * the answer that the table sets.
 */
public class BBRouteRequest {

    public String routeName;
    public String interfaceName;
    public String params;
    /** The answer for the game, null while the table has set none. */
    public String result;

    public BBRouteRequest(String routeName, String interfaceName, String params) {
        this.routeName = routeName;
        this.interfaceName = interfaceName;
        this.params = params;
    }
}
