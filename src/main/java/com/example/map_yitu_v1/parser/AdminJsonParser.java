/*
 * Turns a JSON text whose top-level object holds an "admins" array into Admin objects, reading
 * aname, atele and aid from each element in array order. The first JSONException is printed and
 * swallowed. The caller then gets the admins added before the failure, or an empty list, never
 * null.
 */
package com.example.map_yitu_v1.parser;

import com.example.map_yitu_v1.entity.Admin;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdminJsonParser {
    public List<Admin> getarticlelist(String json) {
        JSONObject jsonObject;
         List<Admin> admin = new ArrayList<Admin>();
        try {
            jsonObject=new JSONObject(json);
            JSONArray jarray=jsonObject.getJSONArray("admins");
            for(int i=0;i<jarray.length();i++){
                JSONObject jitem=jarray.getJSONObject(i);
                Admin admin2=new Admin();

                String aname=jitem.getString("aname");
                String atele=jitem.getString("atele");
                // getInt also accepts a numeric string such as "7"; a missing key or non-numeric
                // value throws JSONException and ends the loop.
                int aid=jitem.getInt("aid");

                admin2.setAid(aid);
                admin2.setAtele(atele);
                admin2.setAname(aname);


                admin.add(admin2);
            }
            return admin;

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return admin;
    }

}
