/*
 * Fixed server addresses and package identifiers, implicitly public static final.
 */
package com.zalrirex;

public interface Const
{
    String API_BASE_URL= "http://bhajan-api.example/Api/";
    String API_KEY = "com.zalrirex";
    String LIVE = "http://bhajan-api.example/";
    String PACKAGE_NAME="com.zalrirex";
}
