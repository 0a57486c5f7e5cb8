/*
 * Validates a sequence as RNA, DNA or protein, tallies each unit and turns the tallies into a
 * molecular weight. The selection fixed at construction picks which counters and reject list
 * apply. count fills the counters and returns a summary, and calculate reads those same counters,
 * so it must follow a successful count on the same instance. Empty or rejected input shows an
 * alert and yields a fixed notice instead of numbers. count does not clear the counters before
 * tallying, so allDone must reset them before the instance is reused.
 */
import java.awt.Frame;
import java.text.NumberFormat;
import java.util.Locale;

/**
* The class that performs calculation and error handling.
* When calculation is not done, a notice saying so is returned.
*/

public class Calculator {

    /**
     * selection must be "RNA", "DNA" or "Protein" for any result; any other value makes both count
     * and calculate return the notice.
     */
    private String sequence, selection;

    /**
     * Each reject list holds every uppercase letter its selection does not tally. Other
     * characters, such as lowercase letters, digits, blanks or line breaks, are skipped without
     * being counted or rejected.
     */
    private final char[] notRNA = {'B', 'D', 'E', 'F', 'H', 'I', 'J', 'K',
                                   'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 
                                   'T', 'V', 'W', 'X', 'Y', 'Z'};
    private final char[] notDNA = {'B', 'D', 'E', 'F', 'H', 'I', 'J', 'K',
                                   'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 
                                   'U', 'V', 'W', 'X', 'Y', 'Z'};
    private final char[] notProtein = {'B', 'J', 'O', 'U', 'X', 'Z'};

    /**
     * Per-unit masses, each added once per counted base or residue in calculate.
     */
    private static float AMP = 329.23f;
    private static float GMP = 345.23f;
    private static float CMP = 305.21f;
    private static float UMP = 306.19f;
    
    private static float dAMP = 313.23f;
    private static float dGMP = 329.23f;
    private static float dCMP = 289.21f;
    private static float dTMP = 304.23f;
    
    /**
     * POP is added once per strand, and H2O once per protein, on top of the per-unit sums.
     */
    private static float POP =  160.00f;
    private static float Ala = 71.08f;
    private static float Arg = 156.2f;
    private static float Asn = 114.11f;
    private static float Asp = 115.09f;
    private static float Cys = 103.14f;
    private static float Gln = 128.14f;
    private static float Glu = 129.12f;
    private static float Gly = 57.06f;
    private static float His = 137.15f;
    private static float Ile = 113.17f;
    private static float Leu = 113.17f;
    private static float Lys = 128.18f;
    private static float Met = 131.21f;
    private static float Phe = 147.18f;
    private static float Pro = 97.12f;
    private static float Ser = 87.08f;
    private static float Thr = 101.11f;
    private static float Trp = 186.21f;
    private static float Tyr = 163.18f;
    private static float Val = 99.14f;
    private static float H2O = 18.00f;

    /**
     * These tallies persist from count to calculate; numUnits is their sum for the current
     * selection, and badCharacter counts rejected letters.
     */
    private long aCount, gCount, cCount, uCount, tCount;
    private int ACount, CCount, DCount, ECount, FCount, GCount, HCount, ICount,
	KCount, LCount, MCount, NCount, PCount, QCount, RCount, SCount,
	TCount, VCount, WCount, YCount;
    private long numUnits, badCharacter;
    private float GC;


    /**
     * The counters already start at zero; the reset methods are called only for the three known
     * selections.
     */
    public Calculator(String s) {
        selection = s;

	if(selection.equals("RNA") || selection.equals("DNA"))
	    newNASequence();
	if(selection.equals("Protein"))
	    newProtSequence();
    }


    private void newNASequence() {
	aCount = 0;
	gCount = 0;
	cCount = 0;
	uCount = 0;
	tCount = 0;
	numUnits = 0;
	badCharacter = 0;
	GC = 0;
    }


    private void newProtSequence() {
	ACount = 0;
	CCount = 0;
	DCount = 0;
	ECount = 0;
	FCount = 0;
	GCount = 0;
	HCount = 0;
	ICount = 0;
	KCount = 0;
	LCount = 0;
	MCount = 0;
	NCount = 0;
	PCount = 0;
	QCount = 0;
	RCount = 0;
	SCount = 0;
	TCount = 0;
	VCount = 0;
	WCount = 0;
	YCount = 0;
	numUnits = 0;
	badCharacter = 0;

    }


/**
* Counts the units of the given sequence and returns a summary
* of the counts.
*/
    String count(String s) {

	sequence = s;

	int L = sequence.length();
	
	// An empty string is rejected before the selection is looked at.
	if (L==0) {
	    displayAlert("No input sequence was provided.");
	    
	    return "     No calculation was done";
	}

	char c;

	// US formatting with grouping, so 12345 prints as 12,345 whatever the default locale.
	NumberFormat formatter=NumberFormat.getInstance(Locale.US);
	
	if (selection.equals("RNA")) {
	    for(int j=0; j<L; j++) {
		c=sequence.charAt(j);

		if (c =='A') {
		    aCount++;
		} else if (c == 'G') {
		    gCount++;
		} else if (c == 'C') {
		    cCount++;
		} else if (c == 'U') {
		    uCount++;
		} else {
		    for (int i=0; i<notRNA.length; i++) {
			if (c == notRNA[i]) badCharacter += 1;
		    }
		}

		// numUnits is recomputed after every character, so after the loop it is the total of the
		// four tallies; "ACGUU" gives 1, 1, 1 and 2, and numUnits 5.
		numUnits = aCount + gCount + cCount + uCount;
	    }
	
	    // This check comes first, so input made only of rejected or skipped characters is reported
	    // as invalid, and its counters are left for calculate's own check to clear.
	    if (numUnits == 0) {
		displayAlert("The input sequence provided is not a valid RNA sequence.");

		return "     No calculation was done";
	    }
	
	    // A single rejected letter voids the whole sequence; clearing the counters makes a later
	    // calculate return the notice.
	    if (badCharacter != 0) {
		displayAlert("Character(s) other than A, G, C, or U were found.");
	    
		newNASequence();
	    
		return "     No calculation was done";
	    }

	    // Example: 3 G or C in 7 bases gives 42.857…%; rounding 4285.71 to 4286 and dividing by
	    // 100 gives 42.86.
	    GC = ((float)(gCount+cCount)/numUnits)*100.0f;

	    GC = Math.round(GC*100.0f)/100.0f;

	    return new StringBuffer("     ").append(
		   formatter.format(aCount)).append(" As, ").append(
		   formatter.format(gCount)).append(" Gs, ").append(
		   formatter.format(cCount)).append(" Cs, ").append(
		   formatter.format(uCount)).append(" Us (").append(
		   formatter.format(numUnits)).append(" bases in total; ").append(
		   GC).append("% GC content)")
		   .toString();

	} else if (selection.equals("DNA")) {
	    for(int j=0; j<L; j++) {
		c=sequence.charAt(j);

		if (c =='A') {
		    aCount++;
		} else if (c == 'G')	{
		    gCount++;
		} else if (c == 'C') {
		    cCount++;
		} else if (c == 'T') {
		    tCount++;
		} else {
		    for (int i=0; i<notDNA.length; i++) {
			if (c == notDNA[i]) badCharacter += 1;
		    }
		}

		numUnits = aCount + gCount + cCount + tCount;
	    }
	
	    if (numUnits == 0) {
		displayAlert("The input sequence provided is not a valid DNA sequence.");

		return "     No calculation was done";
	    }
	    
	    if (badCharacter != 0) {
		displayAlert("Character(s) other than A, G, C, or T were found.");

		newNASequence();
	    
		return "     No calculation was done";
	    }

	    GC = ((float)(gCount+cCount)/numUnits)*100.0f;

	    GC = Math.round(GC*100f)/100f;

	    return new StringBuffer("     ").append(
		   formatter.format(aCount)).append(" As, ").append(
		   formatter.format(gCount)).append(" Gs, ").append(
		   formatter.format(cCount)).append(" Cs, ").append(
		   formatter.format(tCount)).append(" Ts (").append(
		   formatter.format(numUnits)).append(" bases in total; ").append(
		   GC).append("% GC content)")
		   .toString();

	} else if (selection.equals("Protein")) {
	    for (int j=0; j<L; j++) {
		c=sequence.charAt(j);

		if (c == 'A') {
		    ACount++; 
		} else if (c == 'C')	{
		    CCount++;
		} else if (c == 'D') {
		    DCount++;
		} else if (c == 'E') {
		    ECount++;
		} else if (c == 'F') {
		    FCount++;
		} else if (c == 'G') {
		    GCount++;
		} else if (c == 'H') {
		    HCount++;
		} else if (c == 'I') {
		    ICount++;
		} else if (c == 'K') {
		    KCount++;
		} else if (c == 'L') {
		    LCount++;
		} else if (c == 'M') {
		    MCount++;
		} else if (c == 'N') {
		    NCount++;
		} else if (c == 'P') {
		    PCount++;
		} else if (c == 'Q') {
		    QCount++;
		} else if (c == 'R') {
		    RCount++;
		} else if (c == 'S') {
		    SCount++;
		} else if (c == 'T') {
		    TCount++;
		} else if (c == 'V') {
		    VCount++;
		} else if (c == 'W') {
		    WCount++;
		} else if (c == 'Y') {
		    YCount++;
		} else {
		    for (int i=0; i<notProtein.length; i++) {
			if (c==notProtein[i]) badCharacter += 1;
		    }
		}

		numUnits = ACount + CCount + DCount + ECount + FCount + GCount + 
		    HCount + ICount + KCount + LCount + MCount + NCount + 
		    PCount + QCount + RCount + SCount + TCount + VCount + 
		    WCount + YCount;
	    }
	    
	    if (numUnits == 0) {
                displayAlert("The input sequence provided is not a valid Protein sequence.");

		return "     No calculation was done";
	    }
	    
	    if (badCharacter != 0) {
		displayAlert("Character(s) other than the standard one-letter amino acid code were found.");

		newProtSequence();
	    
		return "     No calculation was done";
	    }

	    // Each row pairs two amino acids split by a tab and ends in '\r', the layout AACCanvas and
	    // printAAComp split on; the total follows a blank line and has no '\r' of its own.
	    return new StringBuffer("Alanine:       ").append(
		   formatter.format(ACount)).append(
                   "\tLeucine:       ").append(
		   formatter.format(LCount)).append(
		   "\r").append(
		   "Arginine:      ").append(
		   formatter.format(RCount)).append(
		   "\tLysine:        ").append(
		   formatter.format(KCount)).append(
		   "\r").append(
		   "Asparagine:    ").append(
		   formatter.format(NCount)).append(
                   "\tMethionine:    ").append(
		   formatter.format(MCount)).append(
		   "\r").append(
		   "Aspartic Acid: ").append(
		   formatter.format(DCount)).append(
                   "\tPhenylalanine: ").append(
		   formatter.format(FCount)).append(
		   "\r").append(
		   "Cysteine:      ").append(
		   formatter.format(CCount)).append(
                   "\tProline:       ").append(
		   formatter.format(PCount)).append(
		   "\r").append(
		   "Glutamic Acid: ").append(
		   formatter.format(ECount)).append(
                   "\tSerine:        ").append(
		   formatter.format(SCount)).append(
		   "\r").append(
		   "Glutamine:     ").append(
		   formatter.format(QCount)).append(
                   "\tThreonine:     ").append(
		   formatter.format(TCount)).append(
		   "\r").append(
		   "Glycine:       ").append(
		   formatter.format(GCount)).append(
                   "\tTryptophan:    ").append(
		   formatter.format(WCount)).append(
		   "\r").append(
		   "Histidine:     ").append(
		   formatter.format(HCount)).append(
                   "\tTyrosine:      ").append(
		   formatter.format(YCount)).append(
		   "\r").append(
		   "Isoleucine:    ").append(
		   formatter.format(ICount)).append(
                   "\tValine:        ").append(
		   formatter.format(VCount)).append(
		   "\r\r").append(formatter.format(numUnits)).append(
		   " amino acids in total")
		   .toString();

	} else {
	    // An unknown selection returns the notice without an alert.
	    return "     No calculation was done";
	}
    }


    /**
     * doubleStranded adds the complementary strand, for RNA and DNA only. This must follow count.
     * With no counted units or a rejected sequence, it clears the counters and returns the notice.
     */
    String calculate(boolean doubleStranded) {

	if (numUnits == 0 || badCharacter!=0) {
	    if(!selection.equals("Protein")){
		newNASequence();
	    } else {
		newProtSequence();
	    }
	    return "     No calculation was done";
	}

	double result = 0.0, complement = 0.0;

	if (selection.equals("RNA")) {
            // Example: RNA "AG" gives 329.23 + 345.23 + 160.00 = 834.46.
            result = aCount*AMP + gCount*GMP + cCount*CMP + uCount*UMP + POP;
	}

	if (selection.equals("DNA")) {
            result = aCount*dAMP + gCount*dGMP + cCount*dCMP + tCount*dTMP + POP;
	}

	if (selection.equals("Protein")) {
	    // Example: protein "GA" gives 57.06 + 71.08 + 18.00 = 146.14.
	    result = ACount*Ala + CCount*Cys + DCount*Asp + ECount*Glu +
		FCount*Phe + GCount*Gly + HCount*His + ICount*Ile + KCount*Lys +
		LCount*Leu + MCount*Met + NCount*Asn + PCount*Pro + 
		QCount*Gln + RCount*Arg + SCount*Ser + TCount*Thr + VCount*Val +
		WCount*Trp + YCount*Tyr + H2O;
	}

	// Adding the complementary strand.
	if (doubleStranded) {
	    // The complement swaps each base's mass for its partner's, A with U or T and G with C,
	    // plus POP again; for RNA "AG" this adds 306.19 + 305.21 + 160.00 = 771.40, for 1,605.86
	    // in all.
	    if (selection.equals("RNA")) {
		complement = aCount*UMP + gCount*CMP + cCount*GMP + uCount*AMP + POP;
	    }
	    if (selection.equals("DNA")) {
                complement = aCount*dTMP + gCount*dCMP + cCount*dGMP + tCount*dAMP + POP;
	    }
	}

	// complement stays 0.0 for protein or single strands, leaving result unchanged.
	result += complement;

	result = Math.round(result*100.0)/100.0;

        NumberFormat formatter=NumberFormat.getInstance(Locale.US);

	if (!selection.equals("Protein")) {
	    return new StringBuffer("     ").append(formatter.format(result)).toString();
        } else {
	    // Only the protein weight carries the unit count in parentheses, and AACompDisplay's
	    // constructor relies on that '(' to trim the text.
	    return new StringBuffer("     ").append(formatter.format(result)).append(
		   "  (").append(formatter.format(numUnits)).append(" aas)")
		   .toString();
	}
    }


    /**
     * Clears only the counters of the current selection, readying the instance for another count.
     */
    void allDone () {

	if (!selection.equals("Protein")) {
	    newNASequence();
	} else {
	    newProtSequence();
	}
    }


    /**
     * The alert gets a newly created Frame as its parent.
     */
    void displayAlert(String message) {
	new MWDialog(new Frame(), "Alert!", message);
    }
}
