package pay.ui.bean;

import java.io.Serializable;

/**
 * One agreement of an agreement list: its name and the page that shows it.
 */
public class AgreementItem implements Serializable {
    public String name = "";
    public String template_url = "";
}
