import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.runtime.NullProgressMonitor;

import com.calvetro.utils.AlphanumComparator2;
import com.calvetro.utils.SequenceFileInfo;
import com.calvetro.utils.TermMatcher;

/**
 * The calling application's part, in short: summarise a FASTA or FASTQ file, list its sequence
 * names in natural order and print those that a term picks.
 * Usage: SequenceSummary FILE TERM
 */
public class SequenceSummary {

	public static void main(String[] args) throws Exception {
		if (args.length != 2) {
			System.err.println("Usage: SequenceSummary FILE TERM");
			System.exit(2);
		}
		SequenceFileInfo info = new SequenceFileInfo(new File(args[0]));
		info.printInfo();

		List<String> names = new ArrayList<String>(info.isFASTA()
				? info.getSequenceNamesFastaSorted(true) : info.getSequenceNamesFastqSorted(true));
		Collections.sort(names, new AlphanumComparator2());
		System.out.println("Names:");
		for (String name : names)
			System.out.println("  " + name);

		String[] arrayNames = names.toArray(new String[names.size()]);
		System.out.println("Matching '" + args[1] + "':");
		for (int index : TermMatcher.selectByTerm(args[1], arrayNames, false, false, false, new NullProgressMonitor()))
			System.out.println("  " + arrayNames[index]);
	}
}
