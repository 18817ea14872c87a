/*
 * Carries one SLIP user entry (name, password, telephone and a cancelled flag), and toString joins
 * the four values with bars. No constructor sets pwd, so a user built as SLIPUser("bob") prints
 * bob|null||false.
 */
package dorladex.lrs;

class SLIPUser {
    public String user;
    public String pwd = null; 
    public String telephone;
    public boolean cancelled;

    public SLIPUser(String user)
    {
        init(user, "", false);
    }
    
    public SLIPUser(String user, String telephone)
    {
        init(user, telephone, false);
    }
    
    public SLIPUser(String user, String telephone, boolean cancelled)
    {
        init(user, telephone, cancelled);
    }
    
    private void init(String user, String telephone, boolean cancelled)
    {
        this.user = user;
        this.telephone = telephone;
        this.cancelled = cancelled;
    }
    
    public String toString()
    {
        return (new StringBuffer().append(user).append("|").append(pwd).
                append("|").append(telephone).append("|").append(cancelled)).
               toString();
    }
}
