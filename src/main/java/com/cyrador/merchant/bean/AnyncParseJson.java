/*
 * Parses a JSONObject into an instance of the given class with Gson on its own thread, then hands
 * the result to a Handler as the message object.
 */
package com.cyrador.merchant.bean;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;

import org.json.JSONObject;

public class AnyncParseJson<T> extends Thread{
    JSONObject jobj;
    Handler mHandler;
    Class<T> tclass;
    public AnyncParseJson(JSONObject jobj,Class<T> tclass,Handler mHandler){
        this.jobj = jobj;
        this.tclass = tclass;
        this.mHandler = mHandler;
    }
    @Override
    public void run() {
        super.run();
        Gson gson = new Gson();
         T o= gson.fromJson(jobj.toString(),tclass);
        Message msg = mHandler.obtainMessage();
        msg.obj = o;
        // The message reaches code on the Handler's thread; if parsing throws, no message is sent.
        mHandler.sendMessage(msg);
    }
}
