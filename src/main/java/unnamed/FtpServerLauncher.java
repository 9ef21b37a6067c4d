/*
 * Serves a software bundle over FTP. start makes a fresh, randomly named directory under the
 * system temp directory, extracts the bundle into it, and starts a SimpleFtpServer on the given
 * address with that directory as its root. Any exception, or a false return from the server's
 * start, becomes a SoftwareLoadFailure with lines of text for the user. stop shuts the server
 * down, and getPort and getAddress read from the running server, so they need a successful start
 * with no stop in between.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.util.Random;

public final class FtpServerLauncher 
{

    /**
     * Set only after mkdirs succeeds; the next start deletes this directory before choosing a new
     * one.
     */
    private File tempDirectory;
    
    // The thing doing the work ...
    private SimpleFtpServer ftpServer = null;
    
    private Random random = new Random();
    
    private String serverName;
    
    private SoftwareBundle softwarePack;
	public FtpServerLauncher( String serverName , SoftwareBundle swpack ) {
		super();
		this.serverName = serverName;
        this.softwarePack = swpack;
	}    
	
    public void start( InetAddress hostAddress ) throws SoftwareLoadException 
    {
        boolean failure = false;
        
        try {
            createTempDirectory();
            
            extractSoftwarePack();
            
            ftpServer = new SimpleFtpServer();
            failure = ! ftpServer.start( hostAddress, serverName, tempDirectory.getAbsolutePath() );
        }
        catch( Exception exception ) {
            // Any Exception from the three steps above ends here, so the caller only sees the
            // generic failure thrown below.
            failure = true;
        }
        
        if( failure ) {
            throw new SoftwareLoadFailure( 
                    "Could not start FTP Server",
                    new String[] {
                        "Software loading failed to start.",
                        "",
                        "- Could not start the FTP server.",
                        "- The address and port was: "+hostAddress,
                    } );
        }
    }
   
    
    private void createTempDirectory() throws SoftwareLoadException {
        
        // Cleanup the previous one ...
        cleanupTempDirectory();
        
        // Make a new transfer directory.
        String path = null;        
        File fileDirectory = null;
        
        // Finds a temp directory that does not exist ...
        do {
            // Loops until a random path names nothing on disk, so an earlier transfer directory is
            // never reused.
            path = newTempPath();
            fileDirectory = new File( path );
            System.out.println( "Trying to make "+path );
        }
        while( FileUtil.exists( fileDirectory ) );
        
        System.out.println( "Settled on "+path );
        
        // Compute the directory path ...
        File tempFile = new File( path );
        
        // Delete the directory and all its contents ...
        FileUtil.deleteRecursively( tempFile );
        
        // Make a new directory
        boolean success = fileDirectory.mkdirs();

        // mkdirs also creates the Portal_FTP parent when it is missing; a failure here stops start
        // before anything is extracted.
        if( ! success ) {
            throw new SoftwareLoadFailure( "Error creating Temporary Directory",
                                   new String[]{"Software loading failed to start.",
                                                "",
                                                "- Could not create a temporary FTP transfer directory at",
                                                "- '" + path + "'"});
        }
        
        // remove on exit...
        fileDirectory.deleteOnExit();
        
        // File.deleteOnExit removes a directory only if it is empty at exit, so extracted files
        // stay until cleanupTempDirectory deletes the tree on a later start.
        this.tempDirectory = fileDirectory;
    }
    
    private void extractSoftwarePack() throws SoftwareLoadException 
    {
        try {
            softwarePack.extractTo( 
                    tempDirectory.getAbsolutePath() );
        } catch (IOException ioEx) {
            throw new SoftwareLoadFailure( "Error extracting software pack",
                    new String[]{"Software loading failed to start.",
                    "",
                    "- Failed to extract the SWPACK file to the temporary FTP transfer directory at",
                    "- '" + tempDirectory + "'"});
        }
    }
    
       
    /**
     * Removes the directory from the previous start, if any; before the first start it does
     * nothing.
     */
    private void cleanupTempDirectory()
    {
        // Delete the previous transfer directory, if one was created.
        if( tempDirectory != null )
        {            
            System.out.println( "cleaning up directory." );
            FileUtil.deleteRecursively( tempDirectory );
        }
    }
    
    public void stop()
    {
        // Stop the ftp server if it is running ...
        if( ftpServer != null ) {
            // Clearing the field after shutdown makes a second stop call do nothing.
            ftpServer.shutdown();
            ftpServer = null;
        }
    }
    
    /**
     * Example: with java.io.tmpdir set to "/tmp" on a Unix system, the separator is appended, and
     * a draw of 12345 gives "/tmp/Portal_FTP/12345/".
     */
    private String newTempPath() 
    {
        // Allocate the name of the directory that will be used to
        // transfer files to the node.
        
        // Grab the temp directory. 
        String path = System.getProperty( "java.io.tmpdir" );                 
        if( !path.endsWith( File.separator ) )
           path += File.separator;
        
        int num = Math.abs( random.nextInt() );
        path += "Portal_FTP" + File.separator +
                            num + File.separator;
        return path; 
                                               
    }
    
    public int getPort() {
        return ftpServer.port;
    }
    
    public InetAddress getAddress() {
        return ftpServer.address;
    }
}
