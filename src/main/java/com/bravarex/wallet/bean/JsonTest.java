/*
 * Parses a fixed JSON string with Gson into the generic Response holder and logs its id, result
 * and error at verbose level. Because the raw Response.class is passed, Gson does not know the
 * result type. For this input, result and error are null and id is 1.
 */
package com.bravarex.wallet.bean;

import android.util.Log;

import com.google.gson.Gson;

public class JsonTest {
    String jsonString = "{\n" +
            "\t\"id\": 1,\n" +
            "\t\"result\": null,\n" +
            "\t\"error\": null\n" +
            "}";
    public void parseJson() {
        Gson gson = new Gson();
        Response<Object> res = gson.fromJson(jsonString, Response.class);
        Object obj = res.getResult();
        Object error = res.getError();
        int id = res.getId();
        // Response does not override toString, so this logs the class name and hash code, not the
        // field values.
        Log.v("tag", "response=  " + res + "");
        Log.v("tag", "result=  " + obj + "");
        Log.v("tag", "error=  " + error + "");
        Log.v("tag", "id=  " + id + "");
    }

    public static class Response<T> {
        private T result;
        private Object error;
        private int id;

        public Object getError() {
            return error;
        }

        public int getId() {
            return id;
        }

        public T getResult() {
            return result;
        }

        public void setError(Object error) {
            this.error = error;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setResult(T result) {
            this.result = result;
        }
    }
}
