/*
 * Receives either the resulting File or a failure message.
 */
package com.ixsavia.jaldenia.csv.easy_csv;

import java.io.File;

public interface FileCallback {
    void onSuccess(File
                           file);

    void onFail(String errorMessage);
}
