package com.prinelix.relativity.app;

import android.content.Intent;

public interface ActivityResultable {
    void doActivityResult(int requestCode, int resultCode, Intent data);
}
