// Stand-in for ddmlib's device: this machine.
package com.android.ddmlib;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.function.*;

public class IDevice {
  private static final List<IDevice> CONNECTED = new ArrayList<>();
  private List<String> myLog = new ArrayList<>();
  public static List<IDevice> getConnectedDevices() { return CONNECTED; }
  public String getSerialNumber() { return "local"; }
  public List<String> getAbis() {
    String arch = System.getProperty("os.arch");
    return Collections.singletonList(arch.equals("amd64") ? "x86_64" : arch.equals("aarch64") ? "arm64-v8a" : arch);
  }
  public String getMountPoint(String name) { return System.getProperty("java.io.tmpdir") + "/device/" + name; }
  public void pushFile(String local, String remote) throws IOException {
    log("push " + local + " " + remote);
    new File(remote).getParentFile().mkdirs();
    Files.copy(new File(local).toPath(), new File(remote).toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
  }
  public int executeShellCommand(String command, Consumer<String> receiver) throws IOException {
    // Here logcat -d replays this class's own push and shell log, and other commands run in a host
    // shell; ddmlib runs both on the device.
    if (command.equals("logcat -d")) { myLog.forEach(receiver); return 0; }
    log("shell " + command);
    Process process = new ProcessBuilder("/bin/sh", "-c", command).redirectErrorStream(true).start();
    try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
      reader.lines().forEach(receiver);
      return process.waitFor();
    } catch (InterruptedException e) {
      process.destroy();
      throw new InterruptedIOException();
    }
  }
  private void log(String line) { myLog.add(line); }
}
