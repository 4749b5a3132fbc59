package com.bratenor.netinfo;

import com.google.api.services.bigquery.model.TableFieldSchema;
import com.bratenor.gbq.EGbqColMode;
import com.bratenor.gbq.EGbqColType;
import com.bratenor.gbq.GbqTblPrpsImtbl;
import com.bratenor.gbq.IGbqTableCol;
import com.bratenor.gbq.IGbqTableProperties;
import com.bratenor.gbq.IGbqTableScheme;

/**
 * The app-permissions table: a row per reported app. Each permission that this app uses has a
 * column of its own; the others are joined in OTHER_PERMISSIONS.
 */
public enum EAppPrmsnsTbl implements IGbqTableCol, IGbqTableScheme<EAppPrmsnsTbl>
{
	REPORT_TIME            (0,"ReportTime",      EGbqColType.INTEGER,EGbqColMode.NULLABLE,null),
	ID                     (1,"ID",              EGbqColType.INTEGER,EGbqColMode.REQUIRED,null),
	APP_NAME               (2,"AppName",         EGbqColType.STRING,EGbqColMode.NULLABLE,null),
	PKG_NAME               (3,"PkgName",         EGbqColType.STRING,EGbqColMode.NULLABLE,null),
	VER_CODE               (4,"VerCode",         EGbqColType.INTEGER,EGbqColMode.NULLABLE,null),
	VER_NAME               (5,"VerName",         EGbqColType.STRING,EGbqColMode.NULLABLE,null),
	TARGET_SDK             (6,"TargetSdk",       EGbqColType.INTEGER,EGbqColMode.NULLABLE,null),
	FIRST_INST_TIME        (7,"FirstInstTime",   EGbqColType.INTEGER,EGbqColMode.NULLABLE,null),
	LAST_UPDT_TIME         (8,"LastUpdtTime",    EGbqColType.INTEGER,EGbqColMode.NULLABLE,null),
	FLAGS                  (9,"Flags",           EGbqColType.INTEGER,EGbqColMode.NULLABLE,null),
	MAIN_ACTIVITY          (10,"MainActivity",   EGbqColType.STRING,EGbqColMode.NULLABLE,null),
	INTERNET               (11,"Internet",       EGbqColType.BOOLEAN,EGbqColMode.NULLABLE,"android.permission.INTERNET"),
	ACCESS_NETWORK_STATE   (12,"NetworkState",   EGbqColType.BOOLEAN,EGbqColMode.NULLABLE,"android.permission.ACCESS_NETWORK_STATE"),
	ACCESS_WIFI_STATE      (13,"WifiState",      EGbqColType.BOOLEAN,EGbqColMode.NULLABLE,"android.permission.ACCESS_WIFI_STATE"),
	ACCESS_COARSE_LOCATION (14,"CoarseLocation", EGbqColType.BOOLEAN,EGbqColMode.NULLABLE,"android.permission.ACCESS_COARSE_LOCATION"),
	ACCESS_FINE_LOCATION   (15,"FineLocation",   EGbqColType.BOOLEAN,EGbqColMode.NULLABLE,"android.permission.ACCESS_FINE_LOCATION"),
	READ_PHONE_STATE       (16,"PhoneState",     EGbqColType.BOOLEAN,EGbqColMode.NULLABLE,"android.permission.READ_PHONE_STATE"),
	RECEIVE_BOOT_COMPLETED (17,"BootCompleted",  EGbqColType.BOOLEAN,EGbqColMode.NULLABLE,"android.permission.RECEIVE_BOOT_COMPLETED"),
	OTHER_PERMISSIONS      (18,"OtherPermissions",EGbqColType.STRING,EGbqColMode.NULLABLE,null),
	;
	public static int TBL_CODE = 1;
	private static final GbqTblPrpsImtbl sTblPrps;

	static {
		IGbqTableProperties cellPrps = ECellInfoTbl.ID.getGbqTableProperties();
		sTblPrps = new GbqTblPrpsImtbl(cellPrps.getAccountID(), cellPrps.getKeyFile(), cellPrps.getProjectID(),
				cellPrps.getDatasetID(), "AppPermissionsV" + TBL_CODE);
	}

	private int mIdx;
	private TableFieldSchema mFieldScheme;
	private String mPermission;

	private EAppPrmsnsTbl(int index, String txt, EGbqColType cType, EGbqColMode cMode, String permission)
	{
		mIdx = index;
		mFieldScheme = new TableFieldSchema();
		mFieldScheme.setName(txt);
		mFieldScheme.setType(cType.name());
		mFieldScheme.setMode(cMode.name());
		mPermission = permission;
	}

	@Override
	public TableFieldSchema fieldScheme() {
		return mFieldScheme;
	}

	@Override
	public int index()
	{
		return mIdx;
	}

	@Override
	public IGbqTableProperties getGbqTableProperties() {
		return sTblPrps;
	}

	@Override
	public EAppPrmsnsTbl[] columns() {
		return values();
	}

	/**
	 * @return the column of the given permission name, or null when it has none.
	 */
	public static EAppPrmsnsTbl permissionForString(String permission)
	{
		for (EAppPrmsnsTbl c : values())
		{
			if (c.mPermission != null && c.mPermission.equals(permission))
				return c;
		}
		return null;
	}
}
