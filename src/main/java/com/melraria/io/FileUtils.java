/*
 * Declares one public instance method, test, which takes no arguments and has an empty body.
 */
package com.melraria.io;

public class FileUtils {

    public void test() {
    }

}
