/*
 * Represents a software pack jar on disk. The constructor checks that the file exists, finds the
 * first .BDF entry, and turns the version in that entry's name into a Callback. extractTo copies
 * every non-directory entry under a target directory, refuses any entry that resolves outside it,
 * and marks each extracted file for deletion when the JVM exits.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;


public final class SoftwareBundle
{
	public final Callback callback;
	public final File bundleFile;
	public final String bdfName;
	

	public SoftwareBundle(final File bundle)
	{
		super();
		
		Preconditions.requireNotNull(bundle);
		
		bundleFile = bundle;
		
		if (!bundleFile.exists())
			throw new IllegalArgumentException("Software pack file '" + bundle + "' does not exist.");
	
		// Throws IllegalArgumentException when the jar has no BDF entry; the existence check comes
		// first so a missing file gets its own message.
		bdfName = findBdfEntry(bundleFile);

		callback = new Callback(parseVersionName(bdfName));
	}
	
	public String toString()
	{
		return "SoftwareBundle[" + bundleFile + "]";
	}

	public void extractTo(final String path) throws IOException
	{
		InputStream inputStream;
		BufferedInputStream bufferedInputStream;
		FileOutputStream fileOutputStream;
		BufferedOutputStream bufferedFileWriter;

		final JarFile bundleJar = new JarFile(bundleFile);

		try
		{
			for (final Enumeration entries = bundleJar.entries(); entries.hasMoreElements();)
			{
				final JarEntry fileEntry = (JarEntry) entries.nextElement();

				if (!fileEntry.isDirectory())
				{
					final File fileName = new File(fileEntry.getName());

					// A separator is added only when it is missing. For example, the path
					// "/tmp/out" and entry "lib/a.bin" give "/tmp/out/lib/a.bin".
					final String basePath = path.endsWith(File.separator)?
						path : path + File.separator;
					final String newPath = basePath + fileName.getPath();

					final File newFile = new File(newPath);

					// Checked before anything is written for this entry. An entry such as "../x"
					// resolves outside the base and aborts with IOException, leaving the files
					// already extracted in place.
					if (!isInside(new File(basePath), newFile))
						throw new IOException("Software pack entry '" + fileEntry.getName()
							+ "' lies outside of '" + path + "'.");

					inputStream = bundleJar.getInputStream(fileEntry);
					bufferedInputStream = new BufferedInputStream(inputStream);

					// Only the files are registered for deletion at exit; directories created by
					// mkdirs are not.
					newFile.deleteOnExit();
					final File parentDir = newFile.getParentFile();
					parentDir.mkdirs();
					newFile.createNewFile();

					fileOutputStream = new FileOutputStream(newFile);
					bufferedFileWriter = new BufferedOutputStream(fileOutputStream);

					// Copies one byte at a time through the buffered streams.
					for (int ch; (ch = bufferedInputStream.read())!= -1;)
						bufferedFileWriter.write(ch);

					bufferedInputStream.close();
					bufferedFileWriter.close();
				}
			}
		}
		finally
		{
			bundleJar.close();
		}
	}

	/**
	 * Adding the separator keeps a sibling such as "/tmp/out2" from matching the base "/tmp/out".
	 */
	private static boolean isInside(final File baseDir, final File file) throws IOException
	{
		String base = baseDir.getCanonicalPath();

		if (!base.endsWith(File.separator))
			base = base + File.separator;

		return file.getCanonicalPath().startsWith(base);
	}

	/**
	 * Matches the suffix without regard to case and returns the first match in jar order. An
	 * IOException trips the assert; with assertions off, it ends in the "Could not find" exception
	 * instead.
	 */
	private static String findBdfEntry(final File file)
	{
		assert file != null;

		String bdf = null;

		try
		{
			final JarFile bundleJar = new JarFile(file);

			for (final Enumeration entries = bundleJar.entries(); entries.hasMoreElements();)
			{
				final JarEntry fileEntry;
				final String fileName = (fileEntry = (JarEntry) entries.nextElement()).getName();

				if (fileName.toUpperCase().endsWith(".BDF".toUpperCase()))
				{
					bdf = fileName;
					
					break;
				}
			}
			bundleJar.close();
		}
		catch (final IOException ex)
		{
			assert false;
		}

		if (bdf == null)
			throw new IllegalArgumentException(
				"Could not find a BDF file in the software pack " + file);

		return bdf;
	}
	
	// The version follows the last '-' of the BDF name, with '_' standing for '.'
	private static String parseVersionName(final String bdfName_)
	{
		// A null name, or one without a '-', gives "Unknown".
		if (bdfName_ == null)
			return "Unknown";

		final String bdfName = bdfName_.toUpperCase();
		
		final String extension = ".BDF";
		assert bdfName.endsWith(extension.toUpperCase());
		
		final String fileName = bdfName.substring(0, bdfName.length() - extension.length());

		final int minusPos;
		
		if ((minusPos = fileName.lastIndexOf('-')) == -1)
			return "Unknown";
		
		// Expects exactly 8 characters after the dash. For example, "RADIO-01_02_03.bdf" becomes
		// "RADIO-01_02_03" and then yields "01.02.03"; because of the uppercasing, any letters
		// come out in uppercase.
		assert minusPos + 1 == fileName.length() - 8;
		
		final String version = fileName.substring(minusPos + 1);
		
		return version.replace('_', '.');
	}
}
