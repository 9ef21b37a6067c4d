/*
 * Downloads a fixed list of log files from the selected device over HTTP, one after another, and
 * packs the ones that arrived into a zip along with a generated settings page. startOperation
 * clears the three lists and starts the chain. Each FileEntry callback moves its entry into
 * completedFiles or failedFiles. checkCompletion then either starts the next pending entry or,
 * once every entry is accounted for, sets the final state and fires a change. The state getters
 * and setters are synchronized, and saveToFile writes whatever completedFiles holds when it is
 * called.
 */
package unnamed;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.ProcessingInstruction;

public final class HelpdeskDataFile extends AbstractView implements EditableSection
{
   private final AbstractHandlerModel componentList;
   private FileFetcher fileFactory;
   private DeviceModel deviceSettings;
   /**
    * Set only by onChange from the device's selection text, and read by buildUrl for every
    * download URL.
    */
   private String host;

   /**
    * Entries in the order their content arrived; saveToFile writes them to the zip in this order.
    */
   private final List        completedFiles           = new ArrayList();
   /**
    * Sorted by FileEntry.compareTo, that is by file name, so two entries with the same name would
    * count once here.
    */
   private final TreeSet     failedFiles              = new TreeSet();
   /**
    * Every entry created for the current run; completion is judged by comparing the other two
    * collections against this list's size.
    */
   private final List        pendingFiles             = new ArrayList();

   /**
    * Each name is both the path requested from the device, after the host, and the zip entry name
    * it is saved under; four names give four sequential downloads per run.
    */
   public static final String logFileNames[]          = new String[] { "cfg-active", "cfg-inactive",
         "syslst", "logread" };
   
   /** Index of the next entry in pendingFiles to start. */
   private int                nextIndex;
   /**
    * True from startDownloads until the last entry is accounted for, a failure, or a cancel.
    */
   private boolean            downloading         = false;
   private boolean            failed              = false;
   private String             errorMessage        = null;

   private JLabel titleLabel;

   public HelpdeskDataFile(ViewContext context, FileFetcher downloadFactory,
         DeviceModel deviceSettings, AbstractHandlerModel componentList)
   {
      super(context);
      Preconditions.requireNotNull(downloadFactory, deviceSettings, componentList);
      this.fileFactory = downloadFactory;
      this.deviceSettings = deviceSettings;
      this.componentList = componentList;

      this.titleLabel = new JLabel("Helpdesk Data File");
      this.titleLabel.setOpaque(true);

      // Both models become dependencies and are observed; onChange reads only deviceSettings.
      addDependency(deviceSettings);
      observe(deviceSettings);
      addDependency(componentList);
      observe(componentList);
   }


   public final void onChange(ChangeEvent2 root)
   {
      // Component list changes leave host as it is; only the device selection feeds it.
      this.host = deviceSettings.getSelectionText();
   }


   public final JComponent getComponent()
   {
      return titleLabel;
   }


   public synchronized String getFormat()
   {
      return "DAT";
   }


   public synchronized void startOperation()
   {
      // The lists are cleared before new entries are created, so late callbacks from an earlier
      // run's entries are ignored by addCompleted and addFailed because those entries are no
      // longer in pendingFiles.
      failedFiles.clear();
      completedFiles.clear();
      pendingFiles.clear();
      startDownloads();
   }


   public synchronized void cancelOperation()
   {
      // State is reset before cancelling, so isLoading reports false at once. The lists are kept,
      // so completed files stay available to saveToFile.
      resetState();
      for (Iterator it = pendingFiles.iterator(); it.hasNext();)
      {
         FileEntry file = (FileEntry) it.next();
         file.cancel();
      }
      fireChanged();
   }


   public synchronized boolean isLoading()
   {
      return downloading;
   }


   public synchronized boolean isFailed()
   {
      return failed;
   }


   public synchronized String getErrorMessage()
   {
      return errorMessage;
   }


   public void saveToFile(String fileName) throws IOException
   {
      // With no completed downloads no file is created at all, and the caller gets no signal of
      // that.
      if (completedFiles.isEmpty()) return;

      FileOutputStream output = new java.io.FileOutputStream(fileName);
      ZipOutputStream zip = new ZipOutputStream(output);
      try
      {
         for (Iterator it = completedFiles.iterator(); it.hasNext();)
         {
            FileEntry file = (FileEntry) it.next();

            ZipEntry entry = new ZipEntry(file.fileName);
            zip.putNextEntry(entry);
            // getBytes uses the platform default charset, so the saved bytes depend on the machine
            // doing the save.
            zip.write(file.content.getBytes());
            zip.closeEntry();
         }
               
         // settings.xml to settings.html
         try
         {
            // A failure while building the page is printed and swallowed, so the zip still holds
            // the downloaded logs. Because the entry is opened before the page is built, the zip
            // may then hold an empty settings.html.
            ZipEntry entry = new ZipEntry("settings.html");
            zip.putNextEntry(entry);
            zip.write(buildSettingsHtml().getBytes());
            zip.closeEntry();
         }
         catch (Exception e)
         {
            e.printStackTrace();
         }
      }
      finally
      {
         // The nested finally makes the file stream close even when closing the zip throws.
         try
         {
            zip.close();
         }
         finally
         {
            output.close();
         }
      }
   }

   
   /**
    * Builds the settings document from the component list, then renders it with the class path
    * stylesheet.
    */
   private String buildSettingsHtml() throws ParserConfigurationException, TransformerException, IOException
   {
      Document settingsXML = buildSettingsXml();
      return transformToHtml(settingsXML);
   }


   private Document buildSettingsXml() throws ParserConfigurationException
   {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      DocumentBuilder builder = factory.newDocumentBuilder();
      Document settings = builder.newDocument();
      
      // Appended before the Terminal element, so the instruction precedes the root in the
      // document.
      ProcessingInstruction instruction = settings.createProcessingInstruction(
            "xml-stylesheet", "type=\"text/xsl\" href=\"settings.xsl\"");
      settings.appendChild(instruction);
      
      Element terminal = settings.createElement("Terminal");
      settings.appendChild(terminal);
      
      // One PhysicalComponent per component, in array order. Each gets Software and Firmware
      // children carrying the versions of componentList.getPrimary for that component.
      PhysicalComponent components[] = componentList.getComponents();
      for (int i = 0; i < components.length; i++)
      {
         PhysicalComponent component = components[i];
         Element physicalComponent = settings.createElement("PhysicalComponent");
         // The document element here is the Terminal element appended above.
         settings.getDocumentElement().appendChild(physicalComponent);
         physicalComponent.setAttribute("description", component.getLocation().displayName);
         physicalComponent.setAttribute("context", component.getLocation().name);
         Element software = settings.createElement("Software");
         software.setAttribute("version", componentList.getPrimary(component).software.version);
         physicalComponent.appendChild(software);
         Element firmware = settings.createElement("Firmware");
         firmware.setAttribute("version", componentList.getPrimary(component).firmware.version);
         physicalComponent.appendChild(firmware);
      }
      return settings;
   }
   
   
   private String transformToHtml(Document settings) throws IOException, TransformerException
   {
      TransformerFactory tFactory = TransformerFactory.newInstance();
      ClassLoader classLoader = this.getClass().getClassLoader();
      // settings.xsl is looked up at the class path root through this class's loader.
      URL url = classLoader.getResource("settings.xsl");
      InputStream stylesheet = url.openStream();
      Transformer transformer;
      try
      {
         transformer = tFactory.newTransformer(new StreamSource(stylesheet));
      }
      finally
      {
         // The stream is closed right after the Transformer is compiled from it; the transform
         // itself does not read it.
         stylesheet.close();
      }
      
      StringWriter buffer = new StringWriter();
      StreamResult output = new StreamResult(buffer);
      transformer.transform(new DOMSource(settings), output);
      return buffer.toString();
   }


   private void startDownloads()
   {
      // Flags are set and listeners told before any entry exists, so observers see loading start
      // even if creating downloads then fails.
      beginDownload();
      fireChanged();

      // Only exceptions thrown while creating entries or starting the first one land in this
      // catch; later starts run from download callbacks outside this try.
      try
      {
         for (int i = 0; i < logFileNames.length; i++)
         {
            String fileName = logFileNames[i];
            addDownload(fileName);
         }
         // Example: with the four names, entries 0 to 3 are queued, entry 0 starts now and
         // nextIndex becomes 1.
         nextIndex = 0;
         startNextDownload();
      }
      catch (Exception e)
      {
         fail("File not found.");
         e.printStackTrace();
      }
   }


   private void addDownload(String fileName)
   {
      Download fileCopy = fileFactory.createDownload();
      FileEntry file = new FileEntry(fileCopy, fileName);
      pendingFiles.add(file);
   }


   private void startNextDownload()
   {
      // Starts the entry at nextIndex and advances it; checkCompletion calls this only while fewer
      // entries are accounted for than queued.
      FileEntry file = (FileEntry) pendingFiles.get(nextIndex++);
      file.start();
   }


   private void fail(String errorMessage2)
   {
      // The message comes from the caller here, unlike checkCompletion's fixed texts; listeners
      // are told at once.
      this.errorMessage = errorMessage2;
      setFailedState();
      fireChanged();
   }


   private String buildUrl(String fileName)
   {
      Preconditions.requireNotNull(host);
      return new StringBuffer().append("http://").append(host).append("/").append(fileName).toString();
   }
   

   private synchronized void beginDownload()
   {
      this.downloading = true;
      this.failed = false;
      this.errorMessage = null;
   }


   /**
    * Same assignments as clearState; used by cancelOperation.
    */
   private synchronized void resetState()
   {
      this.downloading = false;
      this.failed = false;
      this.errorMessage = null;
   }


   /**
    * Keeps errorMessage, which callers set before calling this.
    */
   private synchronized void setFailedState()
   {
      this.downloading = false;
      this.failed = true;
   }


   /**
    * Used when every entry completed, so no error message remains.
    */
   private synchronized void clearState()
   {
      this.downloading = false;
      this.failed = false;
      this.errorMessage = null;
   }


   private void addCompleted(FileEntry file)
   {
      // contains compares by identity, because FileEntry does not override equals, so only entries
      // of the current run are accepted.
      if (!pendingFiles.contains(file)) return;
      completedFiles.add(file);
      checkCompletion();
   }


   private void addFailed(FileEntry file)
   {
      if (!pendingFiles.contains(file)) return;
      failedFiles.add(file);
      checkCompletion();
   }


   private void checkCompletion()
   {
      // Example with four entries: after the second callback 2 of 4 are accounted for, so entry 2
      // starts. After the fourth, 4 completed clears the state, 4 failed gives the
      // could-not-be-saved text, and any mix gives the maybe-incomplete text.
      if (!allAccounted())
      {
         startNextDownload();
      }
      else
      {
         if (allCompleted())
         {
            clearState();
         }
         else
         {
            errorMessage = allFailed() ? "Errors occurred during download, the debug log could not be saved."
                  : "Errors occurred during download, the resulting debug log maybe incomplete.";
            setFailedState();
         }
         // Listeners hear only the final outcome; intermediate callbacks fire nothing.
         fireChanged();
      }
   }


   private boolean allFailed()
   {
      assert allAccounted();
      if (failedFiles.size() == pendingFiles.size()) return true;
      return false;
   }


   private boolean allCompleted()
   {
      assert allAccounted();
      if (completedFiles.size() == pendingFiles.size()) return true;
      return false;
   }


   private boolean allAccounted()
   {
      // An entry found in both collections would count once in this union.
      Set accountedFiles = new HashSet(completedFiles);
      accountedFiles.addAll(failedFiles);
      if (accountedFiles.size() == pendingFiles.size()) return true;
      return false;
   }
   
   
   /**
    * Pairs one Download with one file name and routes its outcome back to the enclosing object's
    * lists. received and errored record which callback has arrived, so cancel leaves finished
    * fetchers alone.
    */
   private final class FileEntry implements CsvReportCallback, Comparable
   {
      public final String   fileName;
      public String         content;
      private final Download  fetcher;
      private boolean         received    = false;
      private boolean         errored     = false;


      public FileEntry(Download fetcher, String fileName)
      {
         this.fetcher = fetcher;
         this.fileName = fileName;
      }


      public void start()
      {
         String urlAddress = buildUrl(fileName);
         // The entry itself is the callback, so receiveContent or receiveError comes back to this
         // instance.
         fetcher.start(urlAddress, this);
      }


      public void receiveContent(String content)
      {
         received = true;
         this.content = content;
         addCompleted(this);
      }


      public void receiveError(String message)
      {
         errored = true;
         addFailed(this);
      }


      public void cancel()
      {
         if (!received && !errored)
         {
            fetcher.cancel();
         }
      }


      public int compareTo(Object o)
      {
         // Orders entries by file name for the failedFiles TreeSet; this entry sorts before any
         // object of another kind.
         if (!(o instanceof FileEntry)) return -1;
         return fileName.compareTo(((FileEntry) o).fileName);     
      }
   }
}
