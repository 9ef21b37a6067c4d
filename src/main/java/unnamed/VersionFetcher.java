package unnamed;

public final class VersionFetcher {

    public final String fetchVersion(Ipv4Address url) throws Exception {
        String fullUrl = new StringBuffer().append("http://").append(url).append("/").append("version.xml").toString();
        HttpDownloader downloader = new HttpDownloader();
        String versionXml = downloader.fetchString(fullUrl);

        return versionXml;
    }
}
