<?xml version="1.0" encoding="UTF-8"?>
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="html"/>
  <xsl:template match="/Terminal">
    <html>
      <head><title>Terminal settings</title></head>
      <body>
        <h1>Terminal settings</h1>
        <table border="1">
          <tr><th>Component</th><th>Context</th><th>Software</th><th>Firmware</th></tr>
          <xsl:for-each select="PhysicalComponent">
            <tr>
              <td><xsl:value-of select="@description"/></td>
              <td><xsl:value-of select="@context"/></td>
              <td><xsl:value-of select="Software/@version"/></td>
              <td><xsl:value-of select="Firmware/@version"/></td>
            </tr>
          </xsl:for-each>
        </table>
      </body>
    </html>
  </xsl:template>
</xsl:stylesheet>
