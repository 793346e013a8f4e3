package com.brinedor.read.update;

import com.brinedor.read.AppTestBase;
import com.google.gson.JsonObject;

import org.junit.Test;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class UpdateManagerTest extends AppTestBase {

    @Test
    public void checkVersionTakesTheOfferedUpdate() {
        Answer result = new Answer();
        UpdateManager.getInstance().checkVersion(result);
        result.await();
        JsonObject offer = StubServer.seed("core").getAsJsonObject("matchVersion").getAsJsonObject("downInfo");
        assertTrue(result.result);
        assertEquals(offer.get("down_url").getAsString(), UpdateManager.getInstance().downloadUrl);
        assertEquals(offer.get("version").getAsString(), UpdateManager.getInstance().version);
    }
}
