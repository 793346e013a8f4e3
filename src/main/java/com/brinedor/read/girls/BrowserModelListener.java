/*
 * Installs a loaded model on the browser activity. A null model or a null photo list is ignored;
 * otherwise the model is stored, the favourite button is synced, and initRecycler is called last.
 */
package com.brinedor.read.girls;

class BrowserModelListener implements GirlsManager.ModelListener {
    final GirlsBrowerActivity browser;

    BrowserModelListener(GirlsBrowerActivity browser) {
        this.browser = browser;
    }

    @Override
    public void onModelLoaded(GirlInfo model) {
        if (model != null) {
            if (model.photos != null) {
                browser.girl = model;
                browser.favButton.setSelected(model.isFaved);
                browser.initRecycler();
            }
        }
    }
}
