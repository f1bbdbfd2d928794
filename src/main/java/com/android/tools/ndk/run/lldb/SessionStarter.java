/*
 * Ties one device to a map of local files and their device paths. pushFilesToDevice copies each
 * file over, sessionStarted logs the device serial, and getLogFilesFromDevice returns the device
 * log as one logcat.txt attachment.
 */
package com.android.tools.ndk.run.lldb;

import com.android.ddmlib.*;
import com.intellij.execution.*;
import com.intellij.openapi.diagnostic.*;
import java.io.*;
import java.util.*;
import org.jetbrains.annotations.*;

public class SessionStarter {
  private static final Logger LOG = Logger.getInstance(SessionStarter.class);

  private final IDevice myDevice;
  private final Map<File, String> myFiles;

  public SessionStarter(@NotNull IDevice device, @NotNull Map<File, String> files) {
    myDevice = device;
    myFiles = files;
  }

  public void pushFilesToDevice() throws ExecutionException {
    for (Map.Entry<File, String> file : myFiles.entrySet()) {
      try {
        myDevice.pushFile(file.getKey().getPath(), file.getValue());
      } catch (IOException e) {
        // The first failed push ends the loop, so files later in map order stay unpushed.
        throw new ExecutionException("Cannot push " + file.getKey() + " to the device: is it built?", e);
      }
    }
  }

  public void sessionStarted() {
    LOG.info("Native session started on " + myDevice.getSerialNumber());
  }

  @NotNull
  public List<Attachment> getLogFilesFromDevice() {
    StringBuilder log = new StringBuilder();
    try {
      myDevice.executeShellCommand("logcat -d", line -> log.append(line).append('\n'));
    } catch (IOException e) {
      // A logcat failure goes into the attachment text instead of being thrown, so a crash report
      // can still be built.
      log.append(e);
    }
    return Collections.singletonList(new Attachment("logcat.txt", log.toString()));
  }

  @NotNull
  public IDevice getDevice() {
    return myDevice;
  }
}
