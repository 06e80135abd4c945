/*
 * Restricts the file chooser to directories and names ending in ".tsv".
 */
package com.brabeza.spv;

/**
 * The export's files: project files, ".tsv".
 */
public class ExportFileFilter extends FileExtensionFilter {

    public ExportFileFilter() {
        super(".tsv");
    }
}
