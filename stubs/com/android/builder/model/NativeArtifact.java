// Build model stand-in.
package com.android.builder.model;

import java.io.*;
import java.util.*;

/**
 * A concrete class here; builder-model's NativeArtifact is an interface.
 */
public class NativeArtifact {
  private String myName;
  private File myOutputFile;
  private Collection<NativeFile> mySourceFiles;
  private Collection<NativeFolder> mySourceFolders;
  public NativeArtifact(String name, File outputFile, Collection<NativeFile> sourceFiles, Collection<NativeFolder> sourceFolders) {
    myName = name;
    myOutputFile = outputFile;
    mySourceFiles = sourceFiles;
    mySourceFolders = sourceFolders;
  }
  public String getName() { return myName; }
  public File getOutputFile() { return myOutputFile; }
  public Collection<NativeFile> getSourceFiles() { return mySourceFiles; }
  public Collection<NativeFolder> getSourceFolders() { return mySourceFolders; }
}
