/*
 * Contract for a panel in an input footer: showing, hiding and resetting it, reading and inserting
 * text, forwarding activity results, and teardown.
 */
package com.selvono.android.common.ui.base.inputfooter;

import android.content.Intent;
import android.view.View;

public interface FooterModule {
    void show();

    void hide();

    View getRootView();

    void reset();

    String getInputText();

    void insertText(String txt);

    void handleActivityResult(int requestCode, int resultCode, Intent data);

    void onDestroy();
    
    boolean isOpen();
}
