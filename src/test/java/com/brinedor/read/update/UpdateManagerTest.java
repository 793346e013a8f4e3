package com.brinedor.read.update;

import com.brinedor.read.AppTestBase;
import com.brinedor.read.comment.Callbacks;
import com.google.gson.JsonObject;

import org.junit.Test;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class UpdateManagerTest extends AppTestBase {

    @Test
    public void checkVersionTakesTheOfferedUpdate() {
        final Boolean[] result = new Boolean[1];
        UpdateManager.getInstance().checkVersion(new Callbacks.BoolCallback() {
            @Override
            public void onResult(boolean ok) {
                result[0] = ok;
            }
        });
        waitUntil(new Check() {
            @Override
            public boolean done() {
                return result[0] != null;
            }
        });
        JsonObject offer = StubServer.seed("core").getAsJsonObject("matchVersion").getAsJsonObject("downInfo");
        assertTrue(result[0]);
        assertEquals(offer.get("down_url").getAsString(), UpdateManager.getInstance().downloadUrl);
        assertEquals(offer.get("version").getAsString(), UpdateManager.getInstance().version);
    }
}
