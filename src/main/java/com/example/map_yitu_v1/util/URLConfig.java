/*
 * Builds server URLs from the "ip" and "port" entries of the raw properties resource R.raw.config.
 * Each getter opens and parses the resource again, so geturl reads it twice per call.
 */
package com.example.map_yitu_v1.util;

import android.content.Context;

import com.example.map_yitu_v1.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class URLConfig {
    public static String getIp(Context context) {
        String ip = null;
        Properties pro = new Properties();
        InputStream in = null;
        // On an IOException the Properties stay empty, so getProperty below returns null.
        try {
            in = context.getResources().openRawResource(R.raw.config);
            pro.load(in);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        ip = pro.getProperty("ip");
        return ip;
    }

    public static String getPort(Context context) {
        String port = null;
        Properties pro = new Properties();
        InputStream in = null;
        try {
            in = context.getResources().openRawResource(R.raw.config);
            pro.load(in);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        port = pro.getProperty("port");
        return port;
    }

    public static String geturl(Context context, String path) {
        String urladdress = "";
        String ip = getIp(context);
        String port = getPort(context);
        urladdress = "http://" + ip + ":" + port + "/" + path;
        return urladdress;
    }
}
