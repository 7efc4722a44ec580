package app.pay.apiconfig;

import java.io.Serializable;

/**
 * What a pay web page was opened with, handed to the page's host when it binds its session.
 */
public class BridgeParams implements Serializable {
}
