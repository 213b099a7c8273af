package com.belvenix.listener;

/**
 * Declares no methods; implementing it adds a type and no behaviour. The upload views take it with
 * each progress report, and their progress dialog offers cancelling while one is given.
 */
public interface UploadCancelHandle {
}
