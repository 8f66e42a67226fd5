/*
 * Runnable that asks SvgaLoader to parse one path for one view, passing the inverse of the view's
 * autoClear.
 */
package com.jalnoren.bbsvga;

class LoadTask implements Runnable {
    final String path;
    final BBSVGAImageView view;

    LoadTask(BBSVGAImageView view, String path) {
        this.view = view;
        this.path = path;
    }

    @Override
    public void run() {
        SvgaLoader.getInstance().load(path, new LoadCompletion(this), !view.autoClear);
    }
}
