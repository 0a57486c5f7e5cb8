/*
 * Drives the program end to end through its windows: every test starts a fresh main window and
 * ends by disposing every window. The helpers at the end open sequence windows through the main
 * window, fire actions and item events, search for components by the text they show, answer print
 * dialogs from a second thread and read back the printed PDF as text, and catch exit requests with
 * a security manager. Sequence window places come from static state in MWCalculator; closeAll only
 * disposes windows, which sends no window-closing event, so the tests compare places with each
 * other and never with fixed coordinates.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.MenuBar;
import java.awt.MenuComponent;
import java.awt.MenuItem;
import java.awt.Point;
import java.awt.TextArea;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.util.Arrays;
import java.util.List;
import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The jobs of the program, each driven as a user drives it: through the main window's "Go...", the
 * buttons, fields and menus of the windows it opens, and the print dialog. Runs under a display;
 * the print tests need the printer stand-in of stubs/printer.sh.
 */
public class JobsTest {

  MWCalculator main;

  @Before
  public void start() {
    // Constructing the calculator shows the main window, which later tests drive by its buttons,
    // checkboxes and menu.
    main = new MWCalculator();
  }

  @After
  public void closeAll() {
    for (Window window : Window.getWindows()) {
      window.dispose();
    }
  }

  @Test
  public void startOpensTheMainWindow() {
    assertTrue(main.isShowing());
    assertEquals("Molecular Weight Calculator", main.getTitle());
  }

  @Test
  public void goOpensSequenceWindowsInPlacesThatAClosedOneGivesBack() {
    // With the main window as it starts, Go... must open no sequence window; window() only sees
    // showing windows, so windows disposed earlier are not found.
    click(find(main, "Go..."));
    assertNull(window(SeqInput.class, null));

    SeqInput first = open("DNA");
    assertEquals("DNA Molecular Weight", first.getTitle());
    SeqInput second = open("Protein");
    Point place = first.getLocation();
    assertFalse(place.equals(second.getLocation()));
    // Close Window runs closeWindow, which puts the first window's place back into freePos before
    // disposing it.
    click(menu(first, "Close Window"));
    assertFalse(first.isDisplayable());
    assertTrue(second.isShowing());
    // The new window takes freePos.remove(0), the place that the first window gave back, so
    // setLocation gives it the same point; with place 0 that is (400, 35), while the second window
    // sits at (430, 65).
    assertEquals(place, open("RNA").getLocation());
  }

  @Test
  public void rnaCountsAndWeighsBothStrandsFromEitherField() {
    SeqInput rna = open("RNA");
    rna.smallSeq.setText("agcu");
    // The event's source is the field, so actionPerformed calculates the field's text, uppercased
    // to AGCU, whatever the command.
    rna.smallSeq.dispatchEvent(new ActionEvent(rna.smallSeq, ActionEvent.ACTION_PERFORMED, "agcu"));
    assertEquals("     1 As, 1 Gs, 1 Cs, 1 Us (4 bases in total; 50.0% GC content)",
                 rna.counts.getText());
    assertEquals("     1,445.86", rna.weight.getText());
    choose(rna.doubleStranded);
    // For RNA the double stranded weight is exactly twice the single one: 2 × 1,445.86 = 2,891.72.
    assertEquals("     2,891.72", rna.weight.getText());

    // allDone ran between the sequences: only the second one is counted.
    rna.largeSeq.setText("GG");
    click(rna.areaButton);
    assertEquals("     0 As, 2 Gs, 0 Cs, 0 Us (2 bases in total; 100.0% GC content)",
                 rna.counts.getText());
    choose(rna.single);
    // Switching back shows the single weight kept from the GG calculation, with no new
    // calculation.
    assertEquals("     850.46", rna.weight.getText());
  }

  @Test
  public void dnaRejectsOtherLettersWithAnAlertThatOkCloses() {
    SeqInput dna = open("DNA");
    dna.largeSeq.setText("AGXT");
    click(dna.areaButton);
    // A rejection leaves the notice in both the counts field and the weight field, and also opens
    // an alert.
    assertEquals("     No calculation was done", dna.counts.getText());
    assertEquals("     No calculation was done", dna.weight.getText());
    Window alert = window(MWDialog.class, "Alert!");
    assertNotNull(find(alert, "Character(s) other than A, G, C, or T were found."));
    click(find(alert, "Ok"));
    assertFalse(alert.isDisplayable());

    dna.smallSeq.setText("tt");
    // find searches depth first in the order components were added, so this is the small field's
    // Calculate button in the top panel, not the one under the large area.
    click(find(dna, "Calculate"));
    assertEquals("     0 As, 0 Gs, 0 Cs, 2 Ts (2 bases in total; 0.0% GC content)",
                 dna.counts.getText());
  }

  @Test
  public void theSmallFieldTypesOnlyCodeLettersOfItsType() {
    SeqInput dna = open("DNA");
    // The key filter uppercases before it looks in the codes, so a lower case t is kept; 1 is not
    // a letter and is never filtered.
    assertTrue(typed(dna, 't'));
    assertTrue(typed(dna, 'G'));
    assertTrue(typed(dna, '1'));
    assertFalse(typed(dna, 'u'));
    assertFalse(typed(dna, 'E'));
    assertTrue(typed(open("Protein"), 'e'));
  }

  @Test
  public void proteinShowsItsWeightAndOpensTheComposition() {
    SeqInput protein = open("Protein");
    protein.seqName.setText("Four");
    protein.smallSeq.setText("acde");
    click(find(protein, "Calculate"));
    assertEquals("     436.43  (4 aas)", protein.weight.getText());

    // The composition is only shown when calculate stored one, that is, when count's result
    // differed from the weight.
    click(find(protein, "Amino Acid Composition"));
    AACompDisplay composition = window(AACompDisplay.class, "Amino Acid Composition");
    assertNotNull(composition);
    String pdf = print(menu(composition, "Print AA Composition"), "Print");
    assertTrue(pdf, pdf.contains("Amino Acid Composition and Molecular Weight of \"Four\""));
    assertTrue(pdf, pdf.contains("Molecular weight: 436.43"));
    // With (?s) the dots also match the line breaks of the PDF text, so Alanine must come
    // somewhere before Cysteine, each with a count of 1.
    assertTrue(pdf, pdf.matches("(?s).*Alanine: +1.*Cysteine: +1.*"));
    click(find(composition, "Ok"));
    // Ok is only checked to hide the composition window, not to dispose it.
    assertFalse(composition.isVisible());
  }

  @Test
  public void openShowsAPlainFileInTheLargeArea() throws Exception {
    SeqInput protein = open("Protein");
    File file = File.createTempFile("sequence", ".txt");
    file.deleteOnExit();
    Files.write(file.toPath(), "1 ACDE 10\n".getBytes());
    // Calls readFile directly, so no file dialog is needed.
    protein.readFile(file.getParent(), file.getName());
    assertEquals("1 ACDE 10\n", protein.largeSeq.getText());
    click(protein.areaButton);
    // The leading and trailing numbers and the line break are skipped, so the file gives the same
    // weight as ACDE typed into the small field.
    assertEquals("     436.43  (4 aas)", protein.weight.getText());

    protein.readFile(file.getParent(), "missing.txt");
    assertNotNull(find(window(MWDialog.class, "Alert!"), "The file missing.txt could not be read."));
  }

  @Test
  public void printScreenPrintsTheWindowAndACancelPrintsNothing() throws Exception {
    SeqInput rna = open("RNA");
    rna.seqName.setText("Mine");
    rna.smallSeq.setText("AGCU");
    click(find(rna, "Calculate"));
    // A cancelled print dialog gives no job, so no new PDF appears and print returns null after
    // about 3 seconds.
    assertNull(print(menu(rna, "Print Screen"), "Cancel"));
    String pdf = print(menu(rna, "Print Screen"), "Print");
    assertTrue(pdf, pdf.contains("Mine"));
    assertTrue(pdf, pdf.contains("AGCU"));
    assertTrue(pdf, pdf.contains("1,445.86"));
  }

  @Test
  public void instructionsShowAndPrintTheWholeTextOnTwoPages() {
    click(menu(open("DNA"), "Instructions"));
    Instructions instructions = window(Instructions.class, "Instructions");
    // Reaches the text area as the first child of the Instructions window's second component.
    TextArea text = (TextArea) ((Container) instructions.getComponent(1)).getComponent(0);
    assertTrue(text.getText().contains("Val: 117.14"));
    String pdf = print(find(instructions, "Print Instructions"), "Print");
    // Each page ends with a form feed, and split drops the trailing empty string, so two pages
    // give exactly two pieces.
    assertEquals(2, pdf.split("\f").length);
    assertTrue(pdf, pdf.startsWith("Molecular Weight Calculator 2.0: Instructions"));
    assertTrue(pdf, pdf.contains("http://www.mwc.example/MWC/MWC.html"));
    click(find(instructions, "Ok"));
    assertFalse(instructions.isDisplayable());
  }

  @Test
  public void aboutNamesTheProgramAndItsAuthor() {
    click(menu(main, "About.."));
    MWDialog about = window(MWDialog.class, "About");
    assertNotNull(find(about, "Molecular Weight Calculator 2.0"));
    assertNotNull(find(about, "E-mail: author@mwc.example"));
  }

  @Test
  public void closingTheMainWindowAsksAndQuitEndsTheProgram() {
    // Closing the main window does not end the program; it opens the Quit or Cancel question.
    main.dispatchEvent(new WindowEvent(main, WindowEvent.WINDOW_CLOSING));
    MWDialog ask = window(MWDialog.class, "Alert!");
    assertNotNull(find(ask, "Quit Molecular Weight Calculator?"));
    click(find(ask, "Cancel"));
    assertFalse(ask.isDisplayable());
    assertTrue(main.isShowing());

    main.dispatchEvent(new WindowEvent(main, WindowEvent.WINDOW_CLOSING));
    // Quit in the question dialog asks to exit with status 0; exitStatus catches the request, so
    // the test run goes on.
    assertEquals(0, exitStatus(find(window(MWDialog.class, "Alert!"), "Quit")));
    assertEquals(0, exitStatus(menu(open("RNA"), "Quit")));
  }

  /** Opens a sequence window as the user does: picks the type and presses "Go...". */
  SeqInput open(String type) {
    choose((Checkbox) find(main, type));
    // getWindows also lists disposed windows that are still referenced, so the new window is the
    // one missing from this snapshot.
    List<Window> before = Arrays.asList(Window.getWindows());
    click(find(main, "Go..."));
    for (Window window : Window.getWindows()) {
      if (!before.contains(window)) {
        return (SeqInput) window;
      }
    }
    return null;
  }

  static void choose(Checkbox box) {
    // setState alone fires no item event, so the event is dispatched by hand to run the listeners,
    // such as SeqInput's weight toggle.
    box.setState(true);
    box.dispatchEvent(new ItemEvent(box, ItemEvent.ITEM_STATE_CHANGED, box, ItemEvent.SELECTED));
  }

  /** Fires a button's or menu item's action with its label as the command. */
  static void click(Object source) {
    String label = source instanceof Button ? ((Button) source).getLabel()
                                            : ((MenuItem) source).getLabel();
    AWTEvent event = new ActionEvent(source, ActionEvent.ACTION_PERFORMED, label);
    // A MenuItem is not a Component, so it is dispatched as a MenuComponent; either way the
    // listeners run before click returns.
    if (source instanceof Component) {
      ((Component) source).dispatchEvent(event);
    } else {
      ((MenuComponent) source).dispatchEvent(event);
    }
  }

  /** Whether the small field keeps a typed character. */
  static boolean typed(SeqInput window, char c) {
    // Calls the listeners directly, so the answer depends only on whether the filter consumed the
    // key, not on focus.
    KeyEvent key = new KeyEvent(window.smallSeq, KeyEvent.KEY_TYPED, 0, 0,
                                KeyEvent.VK_UNDEFINED, c);
    for (KeyListener listener : window.smallSeq.getKeyListeners()) {
      listener.keyTyped(key);
    }
    return !key.isConsumed();
  }

  /** The showing window of this class with this title, any title where title is null. */
  static <T extends Window> T window(Class<T> type, String title) {
    for (Window window : Window.getWindows()) {
      String shown = window instanceof Frame ? ((Frame) window).getTitle()
                                             : ((Dialog) window).getTitle();
      // Only showing windows count, which skips windows disposed by earlier steps; the first match
      // in getWindows order is returned.
      if (type.isInstance(window) && window.isShowing()
          && (title == null || title.equals(shown))) {
        return type.cast(window);
      }
    }
    return null;
  }

  static MenuItem menu(Frame frame, String label) {
    MenuBar bar = frame.getMenuBar();
    for (int i = 0; i < bar.getMenuCount(); i++) {
      for (int j = 0; j < bar.getMenu(i).getItemCount(); j++) {
        if (bar.getMenu(i).getItem(j).getLabel().equals(label)) {
          return bar.getMenu(i).getItem(j);
        }
      }
    }
    return null;
  }

  /** The first component under container that shows this text, or null. */
  static Component find(Container container, String text) {
    for (Component c : container.getComponents()) {
      // AbstractButton covers the Swing buttons of the print dialog, which print's answering
      // thread searches for.
      String shown = c instanceof Label ? ((Label) c).getText()
          : c instanceof Button ? ((Button) c).getLabel()
          : c instanceof Checkbox ? ((Checkbox) c).getLabel()
          : c instanceof AbstractButton ? ((AbstractButton) c).getText() : null;
      if (text.equals(shown)) {
        return c;
      }
      // A match inside a child is returned before any later sibling is looked at, which keeps the
      // search depth first.
      if (c instanceof Container && find((Container) c, text) != null) {
        return find((Container) c, text);
      }
    }
    return null;
  }

  /**
   * Chooses command, answers its print dialog with the button answer, and returns the text of
   * the PDF that the printer stand-in leaves in ~/PDF, pages ended by form feeds, or null if none
   * comes: within 20 seconds after "Print", within 3 after another answer.
   */
  static String print(Object command, String answer) {
    File folder = new File(System.getProperty("user.home"), "PDF");
    // Counts the PDFs already there, so that only a file added by this print is taken.
    int before = folder.exists() ? folder.list().length : 0;
    // Clicking the command waits while the print dialog is open, so a thread started first looks
    // for the answer button every 100 ms, for at most 20 seconds, and clicks it on the event
    // thread.
    Thread answering = new Thread(() -> {
      for (int i = 0; i < 200; i++) {
        for (Window window : Window.getWindows()) {
          Component button = window.isShowing() ? find(window, answer) : null;
          if (button instanceof AbstractButton) {
            SwingUtilities.invokeLater(((AbstractButton) button)::doClick);
            return;
          }
        }
        pause(100);
      }
    });
    answering.start();
    click(command);
    // Waits up to 200 × 100 ms = 20 s for a PDF after Print, and 30 × 100 ms = 3 s after another
    // answer.
    for (int i = 0; i < (answer.equals("Print") ? 200 : 30); i++) {
      File[] pdfs = folder.listFiles();
      if (pdfs != null && pdfs.length > before) {
        File newest = pdfs[0];
        for (File pdf : pdfs) {
          // Takes the most recently modified file as the one this print made.
          newest = pdf.lastModified() > newest.lastModified() ? pdf : newest;
        }
        // Waits until the printer stand-in has written the whole file.
        for (long size = -1; size != newest.length(); pause(500)) {
          size = newest.length();
        }
        try {
          // The -layout option keeps the page layout in the text, and "-" sends that text to
          // standard output, which is read here.
          Process text = new ProcessBuilder("pdftotext", "-layout", newest.getPath(), "-").start();
          return new String(text.getInputStream().readAllBytes());
        } catch (Exception e) {
          throw new AssertionError(e);
        }
      }
      pause(100);
    }
    return null;
  }

  static void pause(long millis) {
    try {
      Thread.sleep(millis);
    } catch (InterruptedException e) {
      // An interrupted wait fails the test, because nothing else in the tests interrupts these
      // threads.
      throw new AssertionError(e);
    }
  }

  /** The status with which clicking source asks to end the program, which is then refused. */
  @SuppressWarnings("removal")
  static int exitStatus(Object source) {
    // Carries the status passed to System.exit out through the event dispatch as an exception.
    class Exit extends SecurityException {
      final int status;

      Exit(int status) {
        this.status = status;
      }
    }
    // Allows every permission except exit, so installing the manager and removing it again in
    // finally both succeed.
    System.setSecurityManager(new SecurityManager() {
      public void checkPermission(Permission permission) {
      }

      public void checkExit(int status) {
        throw new Exit(status);
      }
    });
    try {
      click(source);
    } catch (Exit exit) {
      return exit.status;
    } finally {
      // Removed again whatever happens, so later tests and the end of the run can exit normally.
      System.setSecurityManager(null);
    }
    // Reached only when the click made no request to exit.
    return -1;
  }
}
