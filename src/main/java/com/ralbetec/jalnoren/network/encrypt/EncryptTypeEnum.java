package com.ralbetec.jalnoren.network.encrypt;

/**
 * How the client header (and an encrypted body) is encrypted; {@link #type()} is the value sent
 * to the server with the request.
 */
public enum EncryptTypeEnum {
    AES("1");

    private final String type;

    EncryptTypeEnum(String type) {
        this.type = type;
    }

    public String type() {
        return type;
    }
}
