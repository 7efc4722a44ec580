package app.counter.bean;

import java.io.Serializable;
import galtanor.bridge.annotation.field.ModelMarker;

/**
 * The final result a pay page reports to its listener.
 */
public class ResultModel implements ModelMarker, Serializable {
}
