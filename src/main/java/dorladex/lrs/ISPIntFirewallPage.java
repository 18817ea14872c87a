/*
 * Describes the optional firewall filter for the ISP site and offers a button that opens the
 * advanced filter page. The site name is read from the database key "ISPSiteName" when the page is
 * laid out, and it appears in the prompt. A click stores that name under "FirewallFilterSite"
 * before switching to the advanced page "MaintFWFAdvanced". verifyValues rebuilds the page when
 * the site name has changed, and generateConfiguration delegates entirely to the advanced page's
 * configuration.
 */
package dorladex.lrs;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import dorladex.dorladex.Debug;
import dorladex.dorladex.IconButton;
import dorladex.dorladex.LinkLabel;
import dorladex.dorladex.Page;

public final class ISPIntFirewallPage extends Page
{
private IconButton advancedBTN;
private String siteName;

/**
 * Every click stores the site name before the advanced page is set, and any exception is only
 * logged, so the page stays as it was.
 */
public void buttonClicked (Object target, String name)
{
   try 
   {
      super.server.addItemToDatabase("FirewallFilterSite", siteName);
      setAdvancedPage("MaintFWFAdvanced");
   }
   catch (Exception e)
   {
      Debug.printStackTrace(e);
   }
}

public void generateConfiguration()
{
   generateAdvancedConfiguration();
}

public String getDisplayName()
{
   return "Firewall Filter Option";
}

public void layoutPage()
{
   // Cached here so verifyValues can detect a later change of site name.
   siteName = super.server.getItemFromDatabase("ISPSiteName");
   
   GridBagLayout gridbag = new GridBagLayout();
   GridBagConstraints c = new GridBagConstraints();
   setLayout(gridbag);

   c.ipady = 2;				// A little bit of padding.
   c.fill = GridBagConstraints.HORIZONTAL;
   c.anchor = GridBagConstraints.WEST;
   c.gridwidth = GridBagConstraints.REMAINDER;
   c.insets.bottom = 10;

   //  <Filter|filter>
   LinkLabel prompt = new LinkLabel("The advanced firewall filter button " +
      "below allows you to add a firewall <Filter|filter> to your ISP" +
	   "\nconnection. Firewall filters add an additional level of security " +
      "by controlling the types" +
	   "\nof network packets that can pass from the internet through the " +
      script.getFamily() + " to your network."
      ,5,0,0);	 

   gridbag.setConstraints(prompt,c);
   add(prompt);
   
   //  <SiteInFilter|incoming packet filter>
   prompt = new LinkLabel("If you choose to configure a firewall filter, " + 
      "packets types which are not expressly allowed" +
      "\nare denied." + 
      "\n\nThe firewall filter will be added to site " + 
      siteName + " as an " + 
      "<SiteInFilter|incoming packet filter>."
      ,5,0,0);	 

   gridbag.setConstraints(prompt,c);
   add(prompt);

   // If building or adding the button throws, the exception is logged and the page shows only the
   // two prompts.
   try
   {
      advancedBTN = getDefaultAdvancedButton("Advanced Firewall Filter...");
      
      // The button is centred at its natural size rather than stretched, and it takes all
      // remaining rows and columns.
      c.fill = GridBagConstraints.NONE;
      c.anchor = GridBagConstraints.CENTER;
      c.gridwidth = GridBagConstraints.REMAINDER;
      c.gridheight = GridBagConstraints.REMAINDER;
      c.insets.top = 10;
      c.insets.left = 30;
      c.insets.right = 30;
      gridbag.setConstraints(advancedBTN,c);
      add(advancedBTN);
   }
   catch (Exception e)
   {
      Debug.printStackTrace(e);
   }
}

public Page nextPage()
{
   return super.getPage("dorladex.FinalIntPage");
}

public void setDefaults()
{
}

public boolean validateInputs()
{
   return true;
}

/**
 * When the site name differs from the cached one, the new name is stored, and the page is cleared
 * and laid out again, so the prompt text shows the current site.
 */
public void verifyValues() 
{
   String siten = super.server.getItemFromDatabase("ISPSiteName");
   if (!siten.equals(siteName))
   {
      siteName = siten;
      super.server.addItemToDatabase("FirewallFilterSite", siteName);
      removeAll();
      layoutPage();
   }
}

} // ISPIntFirewallPage
