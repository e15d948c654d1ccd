package com.bradaza.share.provider;

import androidx.core.content.FileProvider;

/**
 * Shares the game's files with the share apps by content URI; its authority is the app's package
 * name and its paths are res/xml/gc_file_paths.
 */
public class GCFileProvider extends FileProvider {
}
