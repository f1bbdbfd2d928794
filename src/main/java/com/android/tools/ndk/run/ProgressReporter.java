/*
 * Echoes progress steps to the run console until finish() is called; after that, step() drops them
 * and nothing turns reporting back on.
 */
package com.android.tools.ndk.run;

import com.android.tools.idea.run.*;
import org.jetbrains.annotations.*;

public class ProgressReporter {
  private final ConsolePrinter myPrinter;
  private boolean myFinished = false;

  public ProgressReporter(@NotNull ConsolePrinter printer) {
    myPrinter = printer;
  }

  public void step(@NotNull String step) {
    if (!myFinished) {
      myPrinter.stdout(step);
    }
  }

  public void finish() {
    myFinished = true;
  }
}
