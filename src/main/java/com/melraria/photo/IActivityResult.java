/*
 * Callback that receives a forwarded activity result: request code, result code and returned
 * intent.
 */
package com.melraria.photo;

import android.content.Intent;

public interface IActivityResult {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
