package com.brinedor.read.news;

import android.support.v4.app.Fragment;
import android.view.View;

import com.brinedor.read.AppTestBase;
import com.brinedor.read.MainActivity;
import com.brinedor.read.StartApp;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class ZzNewsShotTmpTest extends AppTestBase {
    @Test
    public void shots() throws Exception {
        final MainActivity main = StartApp.loggedInMain();
        waitUntil(new Check() {
            @Override
            public boolean done() {
                for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                }
                return main.findViewById(com.brinedor.read.R.id.listview) != null
                        && ((android.widget.ListView) main.findViewById(com.brinedor.read.R.id.listview)).getAdapter() != null
                        && ((android.widget.ListView) main.findViewById(com.brinedor.read.R.id.listview)).getAdapter().getCount() > 5;
            }
        });
        StartApp.settle();
        View root = main.getWindow().getDecorView();
        System.out.println(StartApp.tree(root, ""));
        System.out.println("shot " + StartApp.shot(root, "news-home"));
        android.widget.ListView lv = (android.widget.ListView) main.findViewById(com.brinedor.read.R.id.listview);
        lv.setSelection(3);
        StartApp.settle();
        StartApp.shot(root, "news-feed2");
        lv.setSelection(6);
        StartApp.settle();
        StartApp.shot(root, "news-feed3");

        android.view.ViewGroup tabs = (android.view.ViewGroup) ((android.view.ViewGroup) main.findViewById(com.brinedor.read.R.id.indicator)).getChildAt(0);
        tabs.getChildAt(0).performClick();
        StartApp.settle();
        StartApp.shot(root, "news-selector");
        tabs.getChildAt(0).performClick();
        StartApp.settle();
        tabs.getChildAt(1).performClick();
        StartApp.settle();
        waitUntil(new Check() {
            @Override
            public boolean done() {
                StartApp.settle();
                return true;
            }
        });
        for (int i = 0; i < 30; i++) { waitUntil(new Check() { public boolean done() { return true; } }); Thread.sleep(50); }
        StartApp.settle();
        StartApp.shot(root, "news-ent");
        tabs.getChildAt(3).performClick();
        for (int i = 0; i < 30; i++) { waitUntil(new Check() { public boolean done() { return true; } }); Thread.sleep(50); }
        StartApp.settle();
        StartApp.shot(root, "news-const");
        tabs.getChildAt(4).performClick();
        for (int i = 0; i < 30; i++) { waitUntil(new Check() { public boolean done() { return true; } }); Thread.sleep(50); }
        StartApp.settle();
        StartApp.shot(root, "news-girls");
    }
}
