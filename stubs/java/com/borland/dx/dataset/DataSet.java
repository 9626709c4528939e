// Stand-in for Borland's DataExpress DataSet (no registry serves it): the type
// of TextAreaControl's dataSet property; no data access is rebuilt here.
package com.borland.dx.dataset;

public class DataSet {
}
