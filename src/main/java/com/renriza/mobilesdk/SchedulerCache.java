package com.renriza.mobilesdk;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;

/**
 * NOT THREAD-SAFE
 */
class SchedulerCache
{
	/**
	 * Every id in an idsByDeviceId set has an entry here. addScheduler and removeScheduler keep
	 * both tables in step. Hashtable rejects null keys and values.
	 */
	private Hashtable<String, Scheduler> schedulersById = new Hashtable<String, Scheduler>();
	
	// DeviceID to scheduler ID Map
	private Hashtable<String, HashSet<String>> idsByDeviceId = new Hashtable<String, HashSet<String>>();
	
	/**
	 * Returns null when the id is not cached. A null id throws NullPointerException.
	 */
	Scheduler getScheduler(String schedulerId)
	{
		return this.schedulersById.get(schedulerId);
	}
	
	/**
	 * Get all the schedulers for this device. 
	 */
	ArrayList<Scheduler> getSchedulersForDevice(String deviceId)
	{
		ArrayList<Scheduler> foundList = new ArrayList<Scheduler>();
		// A device with no schedulers has no key, so the result is an empty list, never null.
		HashSet<String> matchingIds = idsByDeviceId.get(deviceId);
		if(matchingIds != null)
		{
			for(String schedulerId : matchingIds)
			{
				foundList.add(schedulersById.get(schedulerId));
			}
		}
		
		return foundList;
	}
	
	/**
	 * Adds a scheduler to the cache. If the scheduler's id already exists, this replaces the
	 * old scheduler with the new one.
	 */
	void addScheduler(Scheduler scheduler)
	{
		// If this already exists, then just replace the stale copy with this updated copy
		String schedulerId = scheduler.getId();
		String deviceId = scheduler.getDeviceId();
		// A scheduler without an id or device id is not cached. Hashtable would throw on either as
		// a key.
		if(schedulerId != null && deviceId != null)
		{
			// Remove the scheduler if it already exists
			removeScheduler(schedulerId);
			
			// The earlier removeScheduler also drops the id from its old device's set, which
			// matters if the scheduler moved to another device.
			schedulersById.put(schedulerId, scheduler);
			
			// Update hash table that maps the DeviceID to schedulerIDs
			HashSet<String> idsForDevice = idsByDeviceId.get(deviceId);
			if(idsForDevice == null)
			{
				idsForDevice = new HashSet<String>();
			}
			idsForDevice.add(schedulerId);
			idsByDeviceId.put(deviceId, idsForDevice);
		}
	}
	
	void removeScheduler(String schedulerId)
	{
		// The device id comes from the cached copy, so the set that actually holds this id is
		// cleaned.
		Scheduler scheduler = schedulersById.remove(schedulerId);
		if(scheduler != null)
		{
			String deviceId = scheduler.getDeviceId();
			HashSet<String> schedulerIdSet = idsByDeviceId.get(deviceId);
			if(schedulerIdSet != null)
			{
				schedulerIdSet.remove(schedulerId);
			}
			
			// If we removed the last scheduler for a given device, just delete the key/value mapping.
			if(schedulerIdSet == null || schedulerIdSet.isEmpty())
			{
				// Dropping empty sets keeps idsByDeviceId limited to devices that still have
				// schedulers.
				idsByDeviceId.remove(deviceId);
			}
		}
	}
	
	/**
	 * Checks whether or not a device already has an active feed filter.
	 */
	boolean hasActiveFeedFilter(String deviceId)
	{
		boolean hasActiveFeedFilter = false;
		
		ArrayList<Scheduler> schedulers = getSchedulersForDevice(deviceId);
		if(schedulers != null)
		{
			for(Scheduler scheduler : schedulers)
			{
				if(scheduler != null && scheduler.isActive() && scheduler.isOfType(Scheduler.Type.FILTER) && scheduler.isForFunction(Scheduler.Function.FEED_NOTIFICATION))
				{
					hasActiveFeedFilter = true;
					break;
				}
			}
		}
		
		return hasActiveFeedFilter;
	}
}
