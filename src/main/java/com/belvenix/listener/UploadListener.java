package com.belvenix.listener;

/**
 * The listener UgcUploader passes with each UGC upload progress report; the upload view takes it
 * as a UploadCancelHandle and offers cancelling in its progress dialog while one is given.
 */
public interface UploadListener extends UploadCancelHandle {
}
