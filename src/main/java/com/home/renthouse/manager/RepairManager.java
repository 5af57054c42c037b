/*
 * Handles repair features: submitting a repair, listing repairs for a token and listing equipment.
 * Each call goes through a fresh API client whose RepairResponse is returned unchanged.
 */
package com.home.renthouse.manager;

import com.home.renthouse.exception.BaseException;
import com.home.renthouse.model.AddRepairRequest;
import com.home.renthouse.model.RepairResponse;
import com.home.renthouse.netapi.AddRepairAPI;
import com.home.renthouse.netapi.RepairEquipmentAPI;
import com.home.renthouse.netapi.RepairListAPI;

public class RepairManager {

	public RepairResponse addRepair(AddRepairRequest request) throws BaseException {
		AddRepairAPI api = new AddRepairAPI();
		return api.addRepair(request);
	}
	
	public RepairResponse getRepairList(String token) throws BaseException {
		RepairListAPI api = new RepairListAPI();
		return api.getRepairList(token);
	}
	
	public RepairResponse getRepairEquipmentList(String token) throws BaseException {
		RepairEquipmentAPI api = new RepairEquipmentAPI();
		return api.getRepairEquipmentList(token);
	}
	
	/**
	 * Custom-house equipment comes from the same RepairEquipmentAPI as the repair equipment list,
	 * but through a separate method, and shares the RepairResponse type.
	 */
	public RepairResponse getCustomHouseEquipmentList(String token) throws BaseException {
		RepairEquipmentAPI api = new RepairEquipmentAPI();
		return api.getCustomHouseEquipmentList(token);
	}
}
