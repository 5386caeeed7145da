// Stand-in for the Facebook SDK (a sign-in service, not rebuilt): sign-in and share answer their callbacks
// directly, so no activity result is Facebook's.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
