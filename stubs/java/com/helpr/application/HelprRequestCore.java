// Stand-in for the Helpr SDK's com.helpr.application.HelprRequestCore: API keys come from the class-path
// file /helpr.properties instead of the Helpr service.
package com.helpr.application;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class HelprRequestCore {
    private static Properties keys;

    public static synchronized String getApiKey(String name) {
        if (keys == null) {
            keys = new Properties();
            InputStream in = HelprRequestCore.class.getResourceAsStream("/helpr.properties");
            if (in != null) {
                try {
                    keys.load(in);
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return keys.getProperty(name);
    }
}
