/*
 * Before each test, it releases LocationManager and clears three data managers' singletons by
 * reflection, then empties the constellation records.
 */
package com.brinedor.read.weather;

import com.brinedor.read.AppTestBase;
import com.brinedor.read.comment.PM25Manager;
import com.brinedor.read.constelltion.ConstelltionRecords;
import com.brinedor.read.location.LocationManager;
import com.brinedor.read.weather.pm.PMDataManager;

import org.junit.Before;

import java.lang.reflect.Field;

/**
 * Base of the weather, air and constellation tests: each starts with fresh data managers (their caches and
 * hourly throttles live in process-wide singletons) and a LocationManager bound to this test's application.
 * The located city is 北京 (stub.location in the pom).
 */
public abstract class WeatherTestBase extends AppTestBase {

    @Before
    public void freshManagers() throws Exception {
        LocationManager.release();
        for (Class<?> c : new Class<?>[]{WeatherDataManager.class, PM25Manager.class, PMDataManager.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            // Each class must keep its singleton in a static field named instance; otherwise
            // getDeclaredField throws NoSuchFieldException and every test fails in setup.
            f.set(null, null);
        }
        ConstelltionRecords.items.clear();
    }
}
