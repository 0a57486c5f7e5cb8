/*
 * Checks Calculator on its own, with no window: each test builds one calculator for a type, feeds
 * count one or more sequences and compares the formatted strings that count and calculate return.
 * Counters stay between count calls until allDone, and a rejection changes what later calls
 * return, so the order of calls matters in each test.
 */
import static org.junit.Assert.assertEquals;

import java.awt.Window;
import org.junit.After;
import org.junit.Test;

/**
 * Calculator's rules: what it counts, skips and rejects, and the counters it carries between
 * sequences. Its alerts open dialogs, so this runs under a display.
 */
public class CalculatorTest {

  /**
   * Starts with five spaces, as every result asserted here does; both count and calculate return
   * it after a rejection.
   */
  static final String NOTICE = "     No calculation was done";

  @After
  public void closeAlerts() {
    // Rejections open alert dialogs, which would otherwise stay open into the next test.
    for (Window window : Window.getWindows()) {
      window.dispose();
    }
  }

  @Test
  public void skipsDigitsBlanksAndLowerCaseAndRoundsTheGCContent() {
    Calculator rna = new Calculator("RNA");
    // Only G, C and U are counted, so 2 of the 3 bases are G or C, and 66.666... is shown rounded
    // as 66.67.
    assertEquals("     0 As, 1 Gs, 1 Cs, 1 Us (3 bases in total; 66.67% GC content)",
                 rna.count("aG 12\tC\nU"));
    assertEquals("     1,116.63", rna.calculate(false));
  }

  @Test
  public void rejectsLettersOfAnotherCodeAndClearsTheCounters() {
    Calculator dna = new Calculator("DNA");
    assertEquals(NOTICE, dna.count("AGCU"));
    assertEquals(NOTICE, dna.calculate(false));
    // The rejected AGCU left nothing behind, so this count starts from zero without a call to
    // allDone.
    assertEquals("     1 As, 0 Gs, 0 Cs, 0 Ts (1 bases in total; 0.0% GC content)",
                 dna.count("A"));
    Calculator protein = new Calculator("Protein");
    assertEquals(NOTICE, protein.count("ACDB"));
    assertEquals(NOTICE, protein.count(""));
    protein.count("ACDE");
    assertEquals("     436.43  (4 aas)", protein.calculate(false));
  }

  @Test
  public void aSequenceOfOnlyRejectedLettersKeepsRejectingUntilCleared() {
    Calculator rna = new Calculator("RNA");
    assertEquals(NOTICE, rna.count("XT"));
    // After a sequence made only of rejected letters, even a valid letter still gets the notice.
    assertEquals(NOTICE, rna.count("A"));
    rna.allDone();
    rna.count("A");
    assertEquals("     489.23", rna.calculate(false));
  }

  @Test
  public void countersCarryOverUntilAllDone() {
    Calculator dna = new Calculator("DNA");
    dna.count("AG");
    dna.calculate(false);
    assertEquals("     1 As, 1 Gs, 1 Cs, 0 Ts (3 bases in total; 66.67% GC content)",
                 dna.count("C"));
    dna.allDone();
    assertEquals("     0 As, 0 Gs, 1 Cs, 0 Ts (1 bases in total; 100.0% GC content)",
                 dna.count("C"));
  }

  @Test
  public void theDoubleStrandAddsEachBasesPartnerAndASecondPhosphate() {
    Calculator dna = new Calculator("DNA");
    dna.count("AAC");
    assertEquals("     1,075.67", dna.calculate(false));
    // 2,173.36 is 22.02 more than twice 1,075.67, so the double stranded weight is not simply
    // twice the single one.
    assertEquals("     2,173.36", dna.calculate(true));
  }
}
