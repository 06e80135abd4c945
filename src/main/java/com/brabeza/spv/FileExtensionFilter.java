/*
 * Lets a Swing file chooser show directories and files whose names end in one extension, compared
 * without regard to case. The filter is labelled as a wildcard pattern.
 */
package com.brabeza.spv;

import java.io.File;
import java.util.Locale;

import javax.swing.filechooser.FileFilter;

/**
 * A file chooser's filter on one file extension.
 */
public class FileExtensionFilter extends FileFilter {

    private final String extension;

    public FileExtensionFilter(String extension) {
        this.extension = extension;
    }

    public boolean hasExtension(String path) {
        // Only the path is lowercased, so the extension must be lower case: ".tsv" matches
        // "A.TSV", but ".TSV" would match nothing.
        return path.toLowerCase(Locale.ROOT).endsWith(extension);
    }

    public String getExtension() {
        return extension;
    }

    @Override
    public boolean accept(File file) {
        return file.isDirectory() || hasExtension(file.getName());
    }

    @Override
    public String getDescription() {
        return "*" + extension;
    }
}
