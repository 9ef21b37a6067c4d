package unnamed;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import org.jdom.Attribute;
import org.jdom.Element;

/**
 * Reads the software manifest and decides what needs to be downloaded.
 */
public final class SoftwareUpdater
{
	// Properties describing update and directory trees:
	public  VersionNumber presentVersion = null;
	private Element    root           = null;
	public  VersionNumber remoteVersion  = null;
	public UpdateTree currentTree   = null;
	public UpdateTree presentTree = null;
	public UpdateTree targetTree     = null;
	public UpdateTree downloadTree     = null;
	public String      path           = "";
	
	//////////////////////////////////////////////////////////
	// Create an updater with the given update description: //
	//////////////////////////////////////////////////////////
	public SoftwareUpdater(String xml)
		throws Exception
	{
		// Read in the manifest:
		root = XmlParser.parse(xml);
		// The version is read at construction. A root without a "number" attribute throws
		// ValidationException.
		presentVersion = readVersion(root);
	}

	////////////////////////////////////
	// Work out the update package...
	////////////////////////////////////
	public final void download()
		throws Exception
	{
		// Locate the directory of the active installation:
		File destination = new File(FileUtil.activeDir);
		path = destination.getAbsolutePath();
		
		// Read the new update tree:
		currentTree = readTree(root);

		// Read the tree for the active installation:
		FileSource source = new FileSource(destination);
		// The order matters: remoteVersion needs presentTree, the candidates need remoteVersion,
		// and the download tree needs targetTree.
		presentTree = new UpdateTree(source.readRoot());

		// Extract the remote update version from the specifed version tree:
		remoteVersion = presentTree.findVersion(presentVersion);

		// Navigate the versions to find the appropriate tree:
		targetTree = selectClosest(collectCandidates());

		// Save the tree that defines the what has to be downloaded to accomplish the update to target:
		downloadTree = resolveDownloadTree();
	}

	/////////////////////////////////////////////////////////////
	// Read version ordering information from specified source //
	/////////////////////////////////////////////////////////////
	private static VersionNumber readVersion(Element root)
		throws ValidationException
	{
		// Pull attribute from root item:
		Attribute version = root.getAttribute("number");
		if(version == null)
		{
			throw new ValidationException("Portal cannot connect to Eclipse because the software in\nuse does not support Auto-version.\nPlease contact your Example Telecom Technical Help Desk.");
		}

		String number = version.getValue();
		return new VersionNumber(number);
	}

	/////////////////////////////////////////////////////////
	// Return the current version number for display ONLY. //
	/////////////////////////////////////////////////////////
	public final String getVersionNumber()
	{
		return presentVersion.toString();
	}

	//////////////////////////////////////////////////////////////////
	// Return the candidate tree with the fewest differences from the
	// present tree.
	//////////////////////////////////////////////////////////////////
	private UpdateTree selectClosest(List candidates)
	{
		// Loop through all trees, looking for the one with fewest differences:
		int best = Integer.MAX_VALUE;
		// No candidates leaves null, which resolveDownloadTree turns into an UpdateException. On
		// ties, the first candidate seen wins because the comparison is strict.
		UpdateTree closest = null;
		for(Iterator i = candidates.iterator(); i.hasNext();)
		{
			UpdateTree candidate = (UpdateTree) i.next();
			int diff = candidate.difference(presentTree);
			if(diff < best)
			{
				best = diff;
				closest = candidate;
			}
		}
		return closest;
	}

	private List collectCandidates()
	{
		// Build a list of all combinations between currentTree and presentTree:
		VersionNumber initial    = VersionNumber.getDefault();
		UpdateTree   combination = new UpdateTree(presentTree, currentTree);
		return combination.combinations(initial, remoteVersion);
	}

	////////////////////////////////////////////////
	// Create a tree from data in specified element //
	////////////////////////////////////////////////
	private static UpdateTree readTree(Element root)
		throws Exception
	{
		// Check the manifest root before use:
		FoundationVersionCheck.checkFoundation(root);
		// The root is checked first, so a rejected manifest throws before any tree is built.
		return new UpdateTree(root);
	}

	////////////////////////////////////////////////////////////////
	// Download files from the specified site into the given path: //
	////////////////////////////////////////////////////////////////
	public final void downloadAll(String prefix)
		throws Exception
	{
		// Retrieve all dependent items:
		for(Iterator i = downloadTree.items(); i.hasNext();)
		{
			DownloadItem downloadItem = (DownloadItem) i.next();
			downloadItem(prefix, downloadItem, path);
		}
	}

	///////////////////////////////////////////////////////////
	// Download a single item from the specified update area: //
	///////////////////////////////////////////////////////////
	private void downloadItem(String prefix, DownloadItem item, String path)
		throws Exception
	{
		// Download to a temp file first...
		HttpDownloader downloader = new HttpDownloader();
		String      source     = prefix + item.getName();
		// Downloads land under a .tmp name in the installation directory.
		String      dest       = path + File.separator + tempName(item);
		
		// Verification comes before the rename, so a file that fails the check stays under its
		// .tmp name and never takes the real name.
		File download = downloader.saveToFile(source, dest);
		
		// Validate download. Do not rename yet
		 FileVerifier.ensureVersion(download, item.length, item.digest);
		
		// Rename to proper name if all went well
		renameTemp(download);
	}

	///////////////////////////////////////////////////////////////////////
	// Removes the .tmp from a filename by renaming the file //
	///////////////////////////////////////////////////////////////////////
	private static void renameTemp(File file)
		throws UpdateException
	{
		String tmppath = file.getAbsolutePath();
		// Cuts at the last ".tmp". For example, /inst/lib.jar.tmp becomes /inst/lib.jar.
		int tmpint = tmppath.lastIndexOf(".tmp");
		tmppath = tmppath.substring(0, tmpint);
		
		// renameTo reports failure by returning false, not by throwing, so the result is checked
		// here.
		boolean tmprename = file.renameTo(new File(tmppath));
		
		if (!tmprename)
		{
			throw new UpdateException("Unable to complete download, please try again.");
		}
	}

	/////////////////////////////////////////////////////////
	// Return the name to be used for storing an update on the host drive.
	/////////////////////////////////////////////////////////
	private static String tempName(DownloadItem item)
	{
		return item.getName() + ".tmp";
	}

	///////////////////////////////////////////////////////
	// Resolve the minimum set of required elements
	///////////////////////////////////////////////////////
	private UpdateTree resolveDownloadTree()
		throws Exception
	{
		// A null target means no candidate was found.
		if(targetTree == null)
		{
			throw new UpdateException("Portal cannot locate a file, required for version " +
									  remoteVersion + "\n" +
									  "Please contact your Example Telecom Technical Help Desk.");
		}
		// Find requirements between newest version and current version:
		return targetTree.missingItems(presentTree);
	}

	///////////////////////////////////////////////////////////////////////////
	// Names of the target tree:
	///////////////////////////////////////////////////////////////////////////
	public final String[] getTreeNames()
	{
		// Valid only after download() has set targetTree.
		return targetTree.getNames();
	}

	public final String toString()
	{
		return "present=" + presentTree + " remote=" + currentTree;
	}

	/////////////////////////////////////////////////////
	// Provide the message in the middle of the screen...
	/////////////////////////////////////////////////////
	public final String getUpdateMessage()
	{
		// Bytes become bits, divided by 30000 bits per second. For example, 1,500,000 bytes gives
		// 12,000,000 bits, or 400 s, shown as "6 min".
		int bits = downloadTree.getTotalSize() * 8;
		int estimatedSecs = bits / 30000;
		String timeEstimate = formatEstimate(estimatedSecs);
		return "Updating to version "+remoteVersion+". Estimated time " + timeEstimate + ".";
	}

	/////////////////////////////////////////////////////
	// Round the number of seconds to something friendly
	// for human comprehension
	/////////////////////////////////////////////////////
	private static String formatEstimate(int secs)
	{
		// Anything under 3 s is shown without a number.
		if(secs < 3)
		{
			return "several seconds";
		}
		else if(secs < 60)
		{
			return roundDown(secs) + " sec";
		}
		else
		{
			return roundDown(secs / 60) + " min";
		}
	}

	///////////////////////////
	// Round a number down for display:
	///////////////////////////
	private static int roundDown(int i)
	{
		// Values up to 10 are unchanged, 11 to 99 round down to tens, and larger values to
		// hundreds. For example, 47 gives 40 and 345 gives 300.
		if(i <= 10)
		{
			return i;
		}
		else if(i < 100)
		{
			return (i / 10) * 10;
		}
		else
		{
			return (i / 100) * 100;
		}
	}
}
