/*
 * A serializable response model with code, message and mobile strings, each defaulting to empty.
 */
package bindcard.model;

import java.io.Serializable;

import galtanor.bridge.annotation.field.ModelMarker;

public class QueryResponse implements ModelMarker, Serializable {
	
	public String code = "";
	public String msg = "";
	public String mobile = "";
}
