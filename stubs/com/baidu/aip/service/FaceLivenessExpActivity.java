// Stand-in for FaceLivenessExpActivity of Baidu's face SDK (not served), which looks at the user through the
// phone's camera and hands back the best picture of a live face. The camera is a device: the picture that a
// run hands it, the file named by the system property "face.image", comes back as "best_images"; without one
// it answers "errMessage".
package com.baidu.aip.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public class FaceLivenessExpActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        String face = System.getProperty("face.image");
        try {
            if (face == null) throw new IOException("no face");
            result.putExtra("best_images", Files.readAllBytes(Paths.get(face)));
        } catch (IOException e) {
            result.putExtra("errMessage", "No live face was seen");
        }
        setResult(RESULT_OK, result);
        finish();
    }
}
