/*
 * Buffers tracked event records in a static in-memory queue and, on a single worker loop, turns
 * each one into a tab-separated key=value payload. That payload is written to local storage and,
 * depending on the network type and the configured send policy, pushed to the server through
 * BehaviorStorage. The static enqueue method adds records from any thread, and run polls them and
 * hands each to sendOne. sendOne reads sendPolicy, sendNet and sendInterval from ConfigHandle and
 * calls buildPayload before any saveToFile, because buildPayload leaves its result in the shared
 * static payload field. Under the INTERVAL policy a Timer flushes stored data periodically, and
 * sendAppEnd records an APP_END event and then moves leftover records from BehaviorHandle into
 * storage.
 */
package com.belratix.android.sender;

import android.content.Context;

import com.belratix.android.MAgent;
import com.belratix.android.handle.BehaviorHandle;
import com.belratix.android.handle.BehaviorStorage;
import com.belratix.android.handle.ConfigHandle;
import com.belratix.android.handle.SessionHandle;
import com.belratix.android.model.EventRecord;
import com.belratix.android.tools.AndroidUtils;
import com.belratix.android.tools.Logger;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runnable so the poll loop in run can be handed to a thread; the started flag stops a second run
 * call on the same instance from starting a second loop.
 */
public class BehaviorSender implements Runnable{
	private Context context;
	private ConfigHandle configHandle;
	/**
	 * Static, so every instance shares the storage taken by the most recent constructor; both
	 * sendOne and the timer task write through it.
	 */
	private static BehaviorStorage storage;
	private boolean started=false;
	 /**
	  * Result slot of buildPayload: each saveToFile call reads it right after buildPayload fills
	  * it, so the two calls must stay in that order.
	  */
	 private static String payload;
	  /**
	   * Network used by the batch and interval paths; set on each sendOne call to sendNet, or WIFI
	   * when sendNet is unset or the text null, and read again by the timer task at every tick.
	   */
	  String sendNetwork = null;
      /**
       * Current network type from AndroidUtils, refreshed at the start of every sendOne; the code
       * distinguishes WIFI, null, the text null and CHECKING.
       */
      private static String networkType;
	/**
	 * Filler written for marketing fields that do not apply to the current event.
	 */
	private String placeholder="none";
	 /**
	  * Stays null until sendAppEnd assigns it, and resendLeftBehaviors dereferences it.
	  */
	 BehaviorHandle behaviorHandle = null;
	/**
	 * Seconds between timed sends, kept as text from sendInterval and parsed only by
	 * scheduleInterval.
	 */
	private static String interval;
	/**
	 * Created on the first INTERVAL-policy send with a non-zero interval; once non-null it means
	 * the periodic flush has been set up.
	 */
	Timer timer = null;
	

	/**
	 * Exceptions while fetching the handles are logged and swallowed, so construction always
	 * succeeds; a failed ConfigHandle lookup leaves configHandle null, and later sendOne calls
	 * then fail inside their own try and return false.
	 */
	public BehaviorSender(Context context) {
		try {
			this.context = context;
			configHandle = ConfigHandle.getInstance(context);
			storage=BehaviorStorage.getInstance(context);
		} catch (Throwable t) {
			Logger.log(t.toString());
		}
	}

	/**
	 * Unbounded lock-free queue shared by all producers and the run loop.
	 */
	private static Queue<EventRecord> queue = new ConcurrentLinkedQueue<EventRecord>();
	/**
	 * Returns true whenever no exception occurs, including the case where the record was not
	 * added. The size check runs before adding, so the queue can reach 1001 entries: at size 1000
	 * the record is added, giving 1001; the next call sees 1001 > 1000, removes the oldest entry
	 * and does not add its own record.
	 */
	public static boolean enqueue(EventRecord eventRecord) {
		try {
			if (queue.size()>1000){
				dequeue();
				Logger.log("get rid of element from queue....");
			}
			else
			   queue.add(eventRecord);
		} catch (Throwable t) {
			Logger.log(t.toString());
			return false;
		}
		System.out.println();
		return true;
	}

	/**
	 * Returns null when the queue is empty, which run treats as the signal to sleep.
	 */
	public static EventRecord dequeue() {
		return queue.poll();
	}
	 
	/**
	 * Precondition: timer is non-null and interval holds an integer. The first run is immediate
	 * (delay 0), then every interval seconds; for the default 86400 the period is 86400 * 1000 =
	 * 86,400,000 ms. A non-numeric interval throws NumberFormatException before anything is
	 * scheduled.
	 */
	private void scheduleInterval(){
		timer.schedule(new TimerTask(){
            @Override
            public void run(){
            	// Each tick sends stored data over whatever sendNetwork holds at that moment,
            	// passing no single record, and does nothing while offline.
            	if (BehaviorStorage.isConnected())
                storage.send(sendNetwork, true,null);
            }
        },0,Integer.parseInt(interval)*1000);
	}

	/**
	 * Loops forever: on an empty queue it sleeps one second, otherwise it sends one record and
	 * pauses 50 ms before polling again. The boolean from sendOne is ignored.
	 */
	public void run() {
		 try{ 
			// The check and the set are plain field accesses, so this guards only calls made one
			// after another, not two threads entering together.
			if(started){
				return;
			} else {
				started=true;
			}		
			   while (true) {
			    	EventRecord eventRecord = dequeue();
			    	if (null == eventRecord) {
			    		try {  
			    			Thread.sleep(1 * 1000);  
			            } catch (Throwable t) {  
			            }  
			    	}
			    	else { 
			    		// Failures from one record are logged here so the loop continues with the
			    		// next record.
			    		try {
			    			sendOne(eventRecord,"0");
			    			System.gc();
			    			try {  
								Thread.sleep(50);  
							} catch (Throwable t) {  
							} 
			    		}  catch (Throwable t) {  
			                Logger.log("BehSendThread.run 出现异常", t);  
			            } 
			    	}
			    }
			 }catch (Throwable t) {
                 // Reached only if something outside the per-record handler throws, which ends the
                 // loop.
                 Logger.log("BehSendThread.run 出现异常", t);  
             } 
	}
	
     /**
      * Decides how one record leaves the device: it builds the payload, then saves and/or sends
      * according to the current network and the sendPolicy setting. Returns true on every handled
      * path and false only when an exception is caught. Example: on WIFI the policy is never
      * consulted; on another network with policy BATCH and sendNet ALL the record is sent if
      * connected and also saved.
      */
     private boolean sendOne(EventRecord behaviour, String normal) {
        if (behaviour == null) {  
            Logger.log("BehSendThread: beh is null");  
            return false;  
        } 
        try {  
        	networkType = AndroidUtils.getNettype(context);
        	String policy = configHandle.getCfgByKey("sendPolicy");
        	Logger.log(policy +" ------------------------------------------");
        	String sendNet = configHandle.getCfgByKey("sendNet");
        	
        	// A missing sendPolicy falls back to BATCH; the log line above prints the raw value,
        	// so it can show null.
        	if (policy == null) {policy = "BATCH";} // 默认为BATCH
        	sendNetwork = "WIFI";//默认为WIFI
        	if (sendNet != null && !sendNet.equalsIgnoreCase("null"))
        		sendNetwork = sendNet;
        	// Must run before any saveToFile below, since those calls read the static payload this
        	// fills.
        	buildPayload(behaviour, normal);
        	// WIFI short-circuits every policy: the record is saved first, then all stored data is
        	// sent with network ALL if a connection exists.
        	if("WIFI".equalsIgnoreCase(networkType)){
        		storage.saveToFile(payload, behaviour);
        		Logger.log("BehSendThread: send all data immediately if WIFI is available");
        		if (BehaviorStorage.isConnected()) storage.send("ALL",true, behaviour);
        		return true;
        	}
        	
        	Logger.log("BehSendThread manual:+++++++++++++++++++++" + policy);
        	if (policy.equalsIgnoreCase("BATCH")) {  
        	   try {
        		  // Unknown network: the batchPending flag on BehaviorStorage is cleared and the
        		  // record is only saved.
        		  if(networkType == null || networkType.equalsIgnoreCase("null") || networkType.equals("CHECKING")){
        			  Logger.log("BehSendThread getNetinfo is null, save beh to file");  
        			  if(BehaviorStorage.batchPending){ BehaviorStorage.batchPending = false; }
        			  storage.saveToFile(payload, behaviour);
        		  }else{ 
        			  // Stored data is pushed first with this record, and the record is still
        			  // written to file afterwards.
        			  if (sendNetwork.equalsIgnoreCase("ALL")) {  
        	              Logger.log("BehSendThread send mode:ALL-BATCHING"); 
        	              if (BehaviorStorage.isConnected()) storage.send("ALL", true, behaviour); 
        	              storage.saveToFile(payload, behaviour);
        	          }else {
        	        	  if (networkType.equalsIgnoreCase("WIFI") && sendNetwork.equalsIgnoreCase("WIFI")) {
        	        		  Logger.log("BehSendThread send mode:WIFI-BATCHING"); 
        	        		  if (BehaviorStorage.isConnected()) storage.send("WIFI", true, behaviour); 
        	        		  storage.saveToFile(payload, behaviour);
        	        	  }
        	        	  else {
		        	        	  // The configured network is not in use, so the record waits in
		        	        	  // file for a later send.
		        	        	  Logger.log("BehSendThread send mode:" + sendNetwork + ", write file");  
		        	          storage.saveToFile(payload, behaviour);
        	        	  }
        	          } 
        		  }
        	   }  catch (Throwable t) {  
                   // Errors in the batch branch return false here instead of reaching the outer
                   // handler.
                   Logger.log("BehSendThread.sendOneBeh", t);  
                   return false;
               }  
        	}
        	else if (policy.equalsIgnoreCase("INTERVAL")){    //利用timer send定时发送 
        	   Logger.log("BehSendThread send mode:INTERVAL");
           	   // Read again on every INTERVAL send, so a changed sendInterval affects the zero
           	   // check, while the timer period stays whatever it was when first scheduled.
           	   interval = configHandle.getCfgByKey("sendInterval");	
           	   if (interval == null) {interval = "86400"; interval = interval.trim();} //默认24小时发一次
           	   // Zero means no timer: each record is saved and sent at once over sendNetwork when
           	   // connected.
           	   if(interval == "0" || interval.equals("0")){
           		storage.saveToFile(payload, behaviour);
           		if (BehaviorStorage.isConnected())
        		  storage.send(sendNetwork, true, behaviour); 
           	   }else{
           		   Logger.log(interval + " ***********************************");
	      	       // Only the first non-zero-interval send creates and schedules the timer; later
	      	       // sends just save and leave delivery to the timer task. If parsing throws,
	      	       // timer is already set, so later sends also only save.
	      	       if (timer == null) {timer = new Timer(); scheduleInterval();}
	      		   else {
	      			   storage.saveToFile(payload, behaviour);
	      		   }
           	   } 
        	}
        	else {
        		// Any policy other than BATCH or INTERVAL, compared ignoring case, just stores the
        		// record.
        		storage.saveToFile(payload, behaviour);
        	}
           
            return true;  
        } catch (Throwable t) {  
            Logger.log("BehSendThread.sendOneBeh", t);  
            return false;
        } 
    }  
	
     /**
      * Precondition: behaviorHandle must already be set, as sendAppEnd does before calling this;
      * otherwise the first line throws NullPointerException. A null or empty map does nothing.
      * Each leftover record is rebuilt with normal "1", saved with no record object, then removed
      * by its session key, so a record is deleted only after its save call returns.
      */
     public void resendLeftBehaviors() {  
         Map<String, EventRecord> behLeftMap = behaviorHandle.getBehLeftList();   
         
         if (behLeftMap != null && behLeftMap.size() > 0) {
             for (Iterator<?> it = behLeftMap.values().iterator(); it.hasNext();) {
                 EventRecord behItem = (EventRecord) it.next();  
                 buildPayload(behItem,"1");
                 
                 Logger.log("save one =================================");
                 storage.saveToFile(payload,null);  
                 
                 behaviorHandle.delBehLeftEvent(behItem.getSessionKey());  
             }  
         }  
    }  


	/**
	 * Fills the static payload from one record; a null record changes nothing, leaving the
	 * previous payload in place. The record type picks the layout: five Recomm_ types and
	 * Marketing parse JSON from getValue, and anything else, including a null type, uses the
	 * generic event layout. Every layout is key=value pairs joined by tabs with no tab after the
	 * last pair, which is why escape removes tabs and newlines from values.
	 */
	private void buildPayload(EventRecord behaviour, String normal) {
		if (behaviour == null) {
			return;
		}else{
			// The click layout checks each key with has() first, so missing keys stay empty
			// strings instead of stopping the parse.
			if(behaviour.getType()!= null&&"Recomm_cli".equals(behaviour.getType())){
			 	 String behData =  behaviour.getValue(); //from js data
			 	 JSONObject jsonObject1 = new JSONObject();
			 	 String uri ="";
			 	 String tt ="";
			 	 String adspot ="";
			 	 String itemid ="";
			 	 String reqinfo ="";
			 	 String mid ="";
			 	 String os ="";
			 	 String dev ="";
			 	 String set ="";
			 	 String s ="";
			 	 String q ="";
			 	 String tm ="";
			  	 String cl ="";
			 	 String token ="";
			 	 String sdkv ="";
			 	try {
					// A null getValue throws NullPointerException here, which the JSONException
					// handler below does not catch, so it leaves buildPayload.
					jsonObject1 =new JSONObject(behData.toString());
					System.out.println("from js data is =="+behData);
					
					if(jsonObject1.has("uri")){
						 uri = jsonObject1.getString("uri");
					}
					if(jsonObject1.has("reqinfo")){
						 reqinfo = jsonObject1.getString("reqinfo");
					}
		          if(jsonObject1.has("tm")){
		        	tm = jsonObject1.getString("tm");
		          }
		          if(jsonObject1.has("cl")){
		        	 cl = jsonObject1.getString("cl");
		          }
		          if(jsonObject1.has("token")){
		        	 token = jsonObject1.getString("token");
		          }
		          if(jsonObject1.has("itemid")){
		        	 itemid = jsonObject1.getString("itemid");
		        	 System.out.println("-------itemid="+itemid);
		          }
					if(jsonObject1.has("tt")){
						 tt = jsonObject1.getString("tt");
					}
					if(jsonObject1.has("adspot")){
						 adspot = jsonObject1.getString("adspot");
					}
					if(jsonObject1.has("mid")){
						 mid = jsonObject1.getString("mid");
					}
					if(jsonObject1.has("os")){
						 os = jsonObject1.getString("os");
					}
					if(jsonObject1.has("dev")){
						 dev = jsonObject1.getString("dev");
					}
					if(jsonObject1.has("set")){
						 set = jsonObject1.getString("set");
					}
					if(jsonObject1.has("s")){
						 s = jsonObject1.getString("s");
					}
					if(jsonObject1.has("q")){
						 q = jsonObject1.getString("q");
					}
					if(jsonObject1.has("sdkv")){
						 sdkv = jsonObject1.getString("sdkv");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			 		 
			 	 
				// Only some values pass through escape; the others are inserted exactly as read
				// from the JSON, and rf, th, tid and rd are always sent with empty values.
				String appKey = configHandle.getCfgByKey("MANA_APPKEY"); 
				String str0 = "at="+escape(appKey)+"\t";
				String str1 = "ma="+escape(MAgent.getUuid())+"\t";
				String str2 = "uidt="+escape(MAgent.getUseridType())+"\t";
				String str3 = "u="+escape(MAgent.getUserid())+"\t";
				String str4 = "st="+behaviour.getStartTime()+"\t";
				 String str5 = "cl="+cl+"\t";
			    String str6 = "do="+behaviour.getSessionKey()+"\t";
				String str7 = "n="+MAgent.isnewUser+"\t";
				String str8 = "tm="+tm+"\t";
				String str9 = "rf="+"\t";
				String str10 = "uri="+uri+"\t";
				String str11 = "tt="+tt+"\t";
				String str12 = "sr="+escape(AndroidUtils.getRS(context))+"\t";
				String str13 = "th="+"\t";
				String str14 = "tid="+"\t";
				String str15 = "v="+escape(sdkv)+"\t";
				
				 String str16 = "itemid="+escape(itemid)+"\t";
				 String str17 = "item="+escape(itemid)+"\t";
				String str18 = "pe=utf-8"+"\t";
				String str19 = "rd="+"\t";
				String str20 = "adspot="+adspot+"\t";

				String str21 = "token="+token+"\t";
				String str22 = "reqinfo="+reqinfo+"\t";
				String str30 ="sdk_type=android"+"\t";
				// The i prefix is added outside escape, so a null IMEI gives rawid=i.
				String str31="rawid="+"i"+escape(AndroidUtils.getIMEI(context))+"\t";

				String str40 ="os="+os+"\t";
				String str41 ="dev="+dev+"\t";
				String str42 ="set="+set+"\t";
				String str43 ="s="+s+"\t";
				String str44 ="q="+q+"\t";
				String str45 ="mid="+mid;

				
				// mid comes last and carries no trailing tab.
				payload = str0+str1+str2+str3+str4+str5+str6+str7+str8+str9+str10+
						str11+str12 +str13+str14+str15+str16+str17+str18+str19+str20+str21+str22+str30+str31
						+str40+str41+str42+str43+str44+str45;

				Logger.log("BehSendThread--behData  and  type is  Recomm_cli --[" + payload + "]");

			}else if(behaviour.getType()!= null&&"Recomm_share".equals(behaviour.getType())){
			 	 String behData =  behaviour.getValue(); //from js data
			 	 JSONObject jsonObject1 = new JSONObject();
			 	 
			 	 String spot ="";
			 	 String mid ="";
			 	 String setDATA ="";
			 	 String item ="";
			 	 String sapp ="";
			 	 String stype="";
			 	 String status="";
			 	 String sDATA="";
			 	 String qDATA="";
			 	 String sdkv ="";
			 	try {
					jsonObject1 =new JSONObject(behData.toString());
					System.out.println("from js data is =="+behData);
					
					// These keys use getString without has(), so the first missing key throws and
					// every later field keeps its empty default; for example, if set is absent,
					// spot and mid are filled but set, item, sapp, stype, status, s, q and sdkv
					// stay empty.
					spot = jsonObject1.getString("spot");
					mid = jsonObject1.getString("mid");
					setDATA = jsonObject1.getString("set");
					item = jsonObject1.getString("item");
					sapp = jsonObject1.getString("sapp");
					stype = jsonObject1.getString("stype");
					status = jsonObject1.getString("status");
					sDATA = jsonObject1.getString("s");
					qDATA = jsonObject1.getString("q");
					sdkv = jsonObject1.getString("sdkv");

				} catch (JSONException e) {
					e.printStackTrace();
				}
			 		 
			 	 
				String appKey = configHandle.getCfgByKey("MANA_APPKEY"); 
				String str0 = "appkey="+escape(appKey)+"\t";
				String str1 = "uuid="+escape(MAgent.getUuid())+"\t";
				String str2 = "spot="+spot+"\t";
				String str3 = "set="+setDATA+"\t";
				String str4 = "item="+item+"\t";
				// item is written twice, once as read and once escaped.
				String str5 = "item="+escape(item)+"\t";
			    String str6 = "event="+behaviour.getSessionKey()+"\t";
				String str7 = "sapp="+sapp+"\t";
				String str8 = "stype="+stype+"\t";
				String str9 = "status="+status+"\t";
				String str10 = "s="+sDATA+"\t";
				String str11 = "q="+qDATA+"\t";
				
				String str12 = "mid="+mid+"\t";
				String str13 = "sdkv="+sdkv;
				payload = str0+str1+str2+str3+str4+str5+str6+str7+str8+str9+str10+
						str11+str12 +str13;

				Logger.log("BehSendThread--behData  and  type is  Recomm_share --[" + payload + "]");
			}else if(behaviour.getType()!= null&&"Recomm_push".equals(behaviour.getType())){
			 	 String behData =  behaviour.getValue(); //from js data
			 	 JSONObject jsonObject1 = new JSONObject();
			 	 String item ="";
			 	 String stype="";
			 	 String sdkv ="";
			 	try {
					jsonObject1 =new JSONObject(behData.toString());
					System.out.println("from js data is =="+behData);
					
					// A missing item leaves stype and sdkv empty too, because the parse stops at
					// the first missing key.
					item = jsonObject1.getString("item");
					stype = jsonObject1.getString("stype");
					sdkv = jsonObject1.getString("sdkv");

				} catch (JSONException e) {
					e.printStackTrace();
				}
			 		 
			 	 
				String appKey = configHandle.getCfgByKey("MANA_APPKEY"); 
				String str0 = "appkey="+escape(appKey)+"\t";
				String str1 = "uuid="+escape(MAgent.getUuid())+"\t";
				String str2 = "item="+escape(item)+"\t";
			    String str3 = "event="+behaviour.getSessionKey()+"\t";
				String str4 = "stype="+stype+"\t";
				String str5 = "rawid="+"i"+escape(AndroidUtils.getIMEI(context))+"\t";
				String str6 = "sdkv="+sdkv;
				payload = str0+str1+str2+str3+str4+str5+str6;

				Logger.log("BehSendThread--behData  and  type is  Recomm_push --[" + payload + "]");
			}else if(behaviour.getType()!= null&&"Recomm_comment".equals(behaviour.getType())){
				 
			 	 String behData =  behaviour.getValue(); //from js data
			 	 JSONObject jsonObject1 = new JSONObject();
			 	 String spot ="";
			 	 String set ="";
			 	 String item ="";
			 	 String replyId ="";
			 	 String commentId="";
			 	 String commentText="";
			 	 String stype ="";
			 	 String status ="";
			 	 String sdkv ="";
			 	 String mid ="";
			 	try {
					jsonObject1 =new JSONObject(behData.toString());
					System.out.println("from js data is =="+behData);
					
					// The parse stops at the first missing key; for example, without replyId only
					// spot, set and item are filled.
					spot = jsonObject1.getString("spot");
					set = jsonObject1.getString("set");
					item = jsonObject1.getString("item");
					replyId = jsonObject1.getString("replyId");
					commentId = jsonObject1.getString("commentId");
					commentText = jsonObject1.getString("commentText");
					stype = jsonObject1.getString("stype");
					status = jsonObject1.getString("status");
					sdkv = jsonObject1.getString("sdkv");
					mid = jsonObject1.getString("mid");

				} catch (JSONException e) {
					e.printStackTrace();
				}
			 		 
			 	 
				String appKey = configHandle.getCfgByKey("MANA_APPKEY"); 
				String str0 = "appkey="+escape(appKey)+"\t";
				String str1 = "uuid="+escape(MAgent.getUuid())+"\t";
				String str2 = "spot="+escape(spot)+"\t";
				String str3 = "set="+escape(set)+"\t";
				String str4 = "item="+escape(item)+"\t";
				String str5 = "replyId="+escape(replyId)+"\t";
				String str6 = "commentId="+escape(commentId)+"\t";
				String str7 = "commentText="+escape(commentText)+"\t";
				String str8 = "status="+escape(status)+"\t";
				
			    String str9 = "event="+behaviour.getSessionKey()+"\t";
				String str10 = "stype="+stype+"\t";
				String str11 = "rawid="+"i"+escape(AndroidUtils.getIMEI(context))+"\t";
				String str12 = "mid="+escape(mid)+"\t";
				String str13 = "sdkv="+sdkv;
				payload = str0+str1+str2+str3+str4+str5+str6+str7+str8+str9+str10+
							str11+str12 +str13;

				Logger.log("BehSendThread--behData  and  type is  Recomm_comment --[" + payload + "]");
			}else if(behaviour.getType()!= null&&"Recomm_like".equals(behaviour.getType())){
			 	 String behData =  behaviour.getValue(); //from js data
			 	 JSONObject jsonObject1 = new JSONObject();
			 	 String spot ="";
			 	 String set ="";
			 	 String item ="";
			 	 String svalue ="";
			 	 String commentId="";
			 	 String commentText="";
			 	 String stype ="";
			 	 String status ="";
			 	 String sdkv ="";
			 	 String mid ="";
			 	try {
					jsonObject1 =new JSONObject(behData.toString());
					System.out.println("from js data is =="+behData);
					
					spot = jsonObject1.getString("spot");
					set = jsonObject1.getString("set");
					item = jsonObject1.getString("item");
					
					commentId = jsonObject1.getString("commentId");
					commentText = jsonObject1.getString("commentText");
					stype = jsonObject1.getString("stype");
					status = jsonObject1.getString("status");
					sdkv = jsonObject1.getString("sdkv");
					mid = jsonObject1.getString("mid");
					// svalue is read last, so any other missing key leaves it empty as well.
					svalue = jsonObject1.getString("svalue");

				} catch (JSONException e) {
					e.printStackTrace();
				}
			 		 
			 	 
				String appKey = configHandle.getCfgByKey("MANA_APPKEY"); 
				String str0 = "appkey="+escape(appKey)+"\t";
				String str1 = "uuid="+escape(MAgent.getUuid())+"\t";
				String str2 = "spot="+escape(spot)+"\t";
				String str3 = "set="+escape(set)+"\t";
				String str4 = "item="+escape(item)+"\t";
				String str5 = "svalue="+escape(svalue)+"\t";
				String str6 = "commentId="+escape(commentId)+"\t";
				String str7 = "commentText="+escape(commentText)+"\t";
				String str8 = "status="+escape(status)+"\t";
			    String str9 = "event="+behaviour.getSessionKey()+"\t";
				String str10 = "stype="+stype+"\t";
				String str11 = "rawid="+"i"+escape(AndroidUtils.getIMEI(context))+"\t";
				String str12 = "mid="+escape(mid)+"\t";
				String str13 = "sdkv="+sdkv;
				payload = str0+str1+str2+str3+str4+str5+str6+str7+str8+str9+str10+
							str11+str12 +str13;

				Logger.log("BehSendThread--behData  and  type is  Recomm_like --[" + payload + "]");
			}
			else if(behaviour.getType()!= null&&behaviour.getType().equals("Marketing")){
				Date dNow = new Date();   //当前时间  
				// The timestamp uses the default time zone and locale of the device.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String str = sdf.format(dNow);
				System.out.println("当前时间：" + str);
				StringBuilder data = new StringBuilder();
		        String uuid = "uuid="+escape(MAgent.getUuid())+"\t";
		        String currTime = "currTime="+escape(str)+"\t";
		        String strMtype = behaviour.getValue(); //from js data
			 	JSONObject jsonObject1 = new JSONObject();
			 	String mtype ="";
			 	String input="";
				try {
					 jsonObject1 =new JSONObject(strMtype.toString());
					 // If mtype is missing, marketId is not read either; both stay empty, which
					 // sends the record down the non-market branch.
					 mtype = jsonObject1.getString("mtype");
					 input = jsonObject1.getString("marketId");
				} catch (JSONException e) {
					e.printStackTrace();
				}
		        data.append(uuid);
		        data.append(currTime);
		        // Worked cases: mtype market with session key arrive gives is_market_info=market,
		        // market_arrive=arrive and click=none; market with any other key gives click=click
		        // and none for the other two; the message fields are none in both.
		        if("market".equals(mtype)){
		        	  if("arrive".equals(behaviour.getSessionKey())){
							data.append("is_market_info="+escape("market")+"\t");
							data.append("market_arrive="+escape(behaviour.getSessionKey())+"\t");
							data.append("click="+escape(placeholder)+"\t");
						}else{
							data.append("is_market_info="+escape(placeholder)+"\t");
							data.append("market_arrive="+escape(placeholder)+"\t");
							data.append("click="+escape("click")+"\t");
						}
		        	
		        	data.append("is_mess_info="+escape(placeholder)+"\t");
		        	data.append("mess_arrive="+escape(placeholder)+"\t");
		        	data.append("return_visit="+escape(placeholder)+"\t");
		        }else{
		        	data.append("is_market_info="+escape(placeholder)+"\t");
		        	data.append("market_arrive="+escape(placeholder)+"\t");
		        	data.append("click="+escape(placeholder)+"\t");
		        	
		        	// Non-market events: key marrive marks a message arrival, and any other key
		        	// marks a return visit (return_visit=mvisit); the market fields are all none.
		        	if("marrive".equals(behaviour.getSessionKey())){
		        		data.append("is_mess_info="+escape("mess")+"\t");
		        		data.append("mess_arrive="+escape("marrive")+"\t");
		        		data.append("return_visit="+escape(placeholder)+"\t");
					}else{
						data.append("is_mess_info="+escape("none")+"\t");
						data.append("mess_arrive="+escape(placeholder)+"\t");
						data.append("return_visit="+escape("mvisit")+"\t");
					}
		        }
		        // marketId closes the payload without a trailing tab.
		        data.append("marketId="+escape(input));
		        payload = data.toString();
		        Logger.log(
		    			"collectDataMarketing--behData--[" + payload + "]");
			}else{
				// Generic layout for all other types, filled from configuration, MAgent, the
				// record itself and device information.
				String appKey = configHandle.getCfgByKey("MANA_APPKEY");  
				String channel = configHandle.getCfgByKey("MANA_CHANNEL");  

				String appv = configHandle.getCfgByKey("MANA_APPV");  
				// The version text is capped at 20 characters, so a 25-character value keeps
				// characters 0 to 19; the length check is skipped when isEmptyString reports the
				// value empty.
				if(!AndroidUtils.isEmptyString(appv)  &&  appv.length() > 20 ){  
					appv = appv.substring(0, 20);  
				}  
				StringBuilder data = new StringBuilder();  
				String at = "at=" ;  
				data.append(at);  
				data.append(escape(appKey)+"\t");
				
				String strChannel = "channel=" ;  
				data.append(strChannel);  
				data.append(escape(channel)+"\t");
				
				String strAppv = "appv=";  
				data.append(strAppv);  
				data.append(escape(appv)+"\t");

				String strUuid = "uuid=";  
				data.append(strUuid);  
				data.append(escape(MAgent.getUuid())+"\t");
				
				String strUidType = "uidtype=";  
				data.append(strUidType);  
				data.append(escape(MAgent.getUseridType())+"\t");
				
				String strUid = "uid=";  
				data.append(strUid);  
				data.append(escape(MAgent.getUserid())+"\t");
				
				String strEvent = "event=";  
				data.append(strEvent);  
				data.append(escape(behaviour.getSessionKey())+"\t");
				
				String strExtra = "extra=";  
				data.append(strExtra);  
				// extra is URL-encoded as UTF-8 before escaping; if encoding throws, the field is
				// sent empty but its tab is kept so later fields stay aligned.
				try{
					data.append(escape(URLEncoder.encode(behaviour.getExtraString(), "UTF-8")) + "\t");
				}catch(Exception ex){
					Logger.log(ex);
					data.append("\t");
				}
				
				
				String strPage = "page=";  
				data.append(strPage);  
				data.append(escape(behaviour.getContextName())+"\t");
				
				String strSess = "sess=";  
				data.append(strSess);  
				// Session time comes from SessionHandle and is appended without escape.
				data.append(SessionHandle.getSessionTime(context, configHandle)+"\t");
				
				String strStartTime = "st=";  
				data.append(strStartTime);  
				data.append(behaviour.getStartTime()+"\t");
				
				String strEndTime = "et=";  
				data.append(strEndTime);  
				// An end time of 0 is replaced by the current epoch milliseconds at the moment the
				// payload is built.
				if (behaviour.getEndTime() == 0 ){
					long curTime = System.currentTimeMillis();
					data.append(curTime+"\t");
				}else{
				  data.append(behaviour.getEndTime()+"\t");
				}

				String strTmpOS = "os=";  
				data.append(strTmpOS);  
				data.append("Android\t");
				
				String strOsv = "osv=";  
				data.append(strOsv);  
				// Same fallback as extra: a failed encode leaves osv empty but keeps its tab.
				try {
				    data.append(escape(URLEncoder.encode(AndroidUtils.getOsVersion(), "UTF-8")) +"\t");
				    }catch(Exception ex){
					    Logger.log(ex);
					    data.append("\t");
				}
				
				
				String strDev = "dev=";  
				data.append(strDev);  
				try {
				data.append(escape(URLEncoder.encode(AndroidUtils.getPhoneDevBuild(), "UTF-8")) +"\t");
				}catch(Exception ex){
					Logger.log(ex);
				    data.append("\t");
				}
				
				
				String strScreen = "screen=";  
				data.append(strScreen);  
				data.append(escape(AndroidUtils.getRS(context))+"\t");
				
				String strStation = "station=";  
				data.append(strStation);  
				data.append(escape(AndroidUtils.buildStatitionInfo4Behaviour(context))+"\t");
				
				String strGps = "gps=";  
				data.append(strGps);  
				data.append(escape(AndroidUtils.getGpsInfo(context))+"\t");
				
				String strNet = "net=";  
				data.append(strNet);  
				// The network type is looked up again here rather than reusing networkType, so it
				// reflects the moment of building.
				data.append( escape(AndroidUtils.getNettype(context))+"\t");
				
				String strSdk = "sdkv=";  
				data.append(strSdk);  
				data.append(escape(MAgent.getLibV(context))+"\t");
				
				String strUri = "uri=";  
				data.append(strUri);  
				data.append(escape(behaviour.getLabel())+"\t");
				
				String strItem = "itemid=";  
				data.append(strItem);  
				data.append(escape(behaviour.getEventId())+"\t");
				
				String strItemtitle = "title=";  
				data.append(strItemtitle);  
				data.append(escape(behaviour.getCategory())+"\t");
				
				String strRawId = "imi=";  
				data.append(strRawId);  
				// Last field, with no trailing tab; the i is joined before escape, so a null IMEI
				// gives imi=inull.
				data.append( escape("i"+AndroidUtils.getIMEI(context)));
				
				payload = data.toString();  
				
				Logger.log("BehSendThread--behData  and  type is  null --[" + payload + "]");
			}
		}
	     
	}  
	
	
	
	//事件跟踪 BEGIN
	public void sendAppEnd(Context context) {
		// Order matters: behaviorHandle is assigned before resendLeftBehaviors, which needs it.
		// The APP_END record is added and ended through BehaviorHandle, then all leftover records
		// are rebuilt and saved to file.
		EventRecord appEnd = new EventRecord(context, "APP_END");
		behaviorHandle = BehaviorHandle.getInstance(context);
		this.behaviorHandle.addBehavior(appEnd);
		behaviorHandle.endEvent(context, "APP_END");

		resendLeftBehaviors();
	}
	//事件跟踪 end
	
	private static String tabEscape = "Zrx@>sMpet";
	/**
	 * Markers put in place of tab and newline characters inside field values, so a value can never
	 * add a field or a line break to a payload.
	 */
	private static String newlineEscape = "z;/?Yh,OqU";
	/**
	 * null becomes an empty string, so an absent value produces the key followed by nothing.
	 * replaceAll takes a regex, but tab and newline match themselves literally; for example a,
	 * tab, b becomes a, the tab marker, b. Carriage returns are left unchanged.
	 */
	private String escape(String origin){
		if (null == origin) return "";
		
		return origin.replaceAll("\t", tabEscape).replaceAll("\n", newlineEscape);
	}
	
}
