/*
 * Sells three consumable credit packs through in-app billing and adds them to the game's credits.
 * onCreate starts the billing helper, and once setup succeeds it queries the account and consumes
 * any credit pack the account still owns. Tapping a button launches the purchase flow and disables
 * that button. The purchase callback re-enables all three buttons and consumes the bought item.
 * Credits are added and a dialog is shown only after a consume succeeds. Results from the purchase
 * screen reach the helper through onActivityResult.
 */
package com.lorretix.killroach;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lorretix.killroach.billing.BillingDialog;
import com.lorretix.killroach.billing.IabHelper;
import com.lorretix.killroach.billing.IabResult;
import com.lorretix.killroach.billing.Inventory;
import com.lorretix.killroach.billing.Purchase;
import com.lorretix.killroach.game.KillTheRoach;

import java.util.ArrayList;
import java.util.List;

public class BillingActivity2 extends FragmentActivity  {
	// -----для биллинга
	 //BASE64 Google Play public Key
	  String BASE64_PUBLIC_KEY = "YOUR_BASE64_PUBLIC_KEY";
	  
	  /**
	   * Created in billingInit from onCreate and disposed in onDestroy. buy and onActivityResult
	   * rely on it already being set.
	   */
	  IabHelper mHelper;
	  
	/**
	 * Product ids. The consume listener maps each one to its credit amount (200, 500 or 1000) by
	 * string equality.
	 */
	String buy_credits200 ="credits_200"; 
	String buy_credits500 ="credits_500"; 
	String buy_credits1k ="credits_1k"; 
	String buy_disable_Ad="disable ad";

	Button btn_buy_200;
	Button btn_buy_500;
	Button btn_buy_1k;
		
	/**
	 * Starting from 10001, the first tap sends request code 10002 and the second sends 10003.
	 */
	int RC_REQUEST = 10001; // код запроса покупки, увеличивается перед каждой покупкой
	
	// -------- для биллинга
	
	@Override
	protected void onCreate( Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title bar is removed before setContentView, because window features must be
		// requested before any content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.billing);
        // Assigned before billingInit because the setup callback appends to this log view.
        tv_log=(TextView)findViewById(R.id.tv_log);
        billingInit();
        pref=getSharedPreferences("preference",0);
        btn_buy_200= (Button)findViewById(R.id.btn_buy_200);
        btn_buy_200.setOnClickListener( new View.OnClickListener() { 
    	     @Override
    	     public void onClick(View v) {
					buy(btn_buy_200,buy_credits200);
    		       			    	     } } );

        btn_buy_500= (Button)findViewById(R.id.btn_buy_500);
        btn_buy_500.setOnClickListener( new View.OnClickListener() { 
    	     @Override
    	     public void onClick(View v) {
					buy(btn_buy_500,buy_credits500);
    		       			    	     } } );
        
    btn_buy_1k= (Button)findViewById(R.id.btn_buy_1k);
    btn_buy_1k.setOnClickListener( new View.OnClickListener() { 
    	     @Override
    	     public void onClick(View v) {
					buy(btn_buy_1k,buy_credits1k);
    		       			    	     } } );
        
	}  // end onCreate
	

private void billingInit() {
	mHelper = new IabHelper(this, BASE64_PUBLIC_KEY);
    mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
		@Override
		public void onIabSetupFinished(IabResult result)
		{
     // On failure nothing is queried, so credit packs that are still owned stay unconsumed until a
     // later setup succeeds.
     if (!result.isSuccess()){
         // Подключится к маркету не удалось
     }
     else{
     	tv_log.append("установка хелпера - успешно\n ");
    	 //  определяем какие товары запрашивать
    	 List<String> skulist = new ArrayList <String> ();
        skulist.add( buy_credits200);
        skulist.add( buy_credits500);
        skulist.add( buy_credits1k);

         // запрашиваем товары, чтобы проверить куплены ли они в аккаунте
    	 // и использовать в приложении
     	mHelper.queryInventoryAsync(true, mGotInventoryListener);
  
     }
    }
    });
}

// Обратная связь. Для получения инфы о том какие товары куплены в принципе.
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener(){
private static final String TAG="QueryInventoryFinishedListener";
	@Override
	public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
	         	     // On success, every credit pack the account still owns is consumed through
	         	     // the shared consume listener, so a purchase left unconsumed earlier is
	         	     // credited now.
	         	     if (result.isFailure()){
             // do something
         }
         else{
         	// обработчик поулчения какие игры куплены
        	 // чекаем какие товары должны быть потреблены(переведены в статус доступны для покупки в маркете)
        	 
        	 if (inventory.hasPurchase(buy_credits500)) {
        		    mHelper.consumeAsync(inventory.getPurchase(buy_credits500), mConsumeFinishedListener);
        		}
        	 if (inventory.hasPurchase(buy_credits200)) {
     		    mHelper.consumeAsync(inventory.getPurchase(buy_credits200), mConsumeFinishedListener);
     		}
        	 if (inventory.hasPurchase(buy_credits1k)) {
      		    mHelper.consumeAsync(inventory.getPurchase(buy_credits1k), mConsumeFinishedListener);
      		}
         }
	}
    };
   	
	
// обработчик завершения покупки
	
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
 	@Override
 	public void onIabPurchaseFinished(IabResult result, Purchase purchase) 
 	{	
 		// All three buttons are re-enabled whatever the outcome, since buy disabled the tapped one
 		// and a cancelled or failed flow must not leave it stuck.
 		btn_buy_200.setEnabled(true);
 		btn_buy_500.setEnabled(true);
 		btn_buy_1k.setEnabled(true);
   	      // Only the success branch consumes the item, and credits come later, from the consume
   	      // listener, not from here.
   	      if (result.isFailure()) {
   	         //обработка того, что что-то пошло не так

   	    }
   	    else {
   	    	if (!purchase.getSku().equals( buy_credits200) && !purchase.getSku().equals( buy_credits500))  {
   	    		purchase.getSku().equals( btn_buy_1k);
   	    	}
   	    	// покупка прошла, потребляем товар
             mHelper.consumeAsync(purchase, mConsumeFinishedListener);
   	    }
      }//end onIabPurchaseFinished
    };//end OnIabPurchaseFinishedListener
    
    
    // обработчик потребления товара
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener(){
    	
    @Override
    public void onConsumeFinished(Purchase purchase, IabResult result) {
     // если ошибок не было, то начисляем кредиты пользователю
         if (result.isSuccess()) {
        	 // Credits are added only after consumption is confirmed. A failed consume goes to the
        	 // log below and leaves the item owned, so the inventory check at the next setup picks
        	 // it up.
        	 if(purchase.getSku().equals( buy_credits200)) {
          			 btn_buy_200.setEnabled(true);
          			 KillTheRoach.saveAddedCredits(200);
          			         				
   					BillingDialog.newInstance(200 + " "+getResources().getString(R.string.dlg_msg) ,getResources().getString(R.string.dlg_credit_added_title)).show( getSupportFragmentManager(), "200");         				
           			}                        
        	 else if (purchase.getSku().equals( buy_credits500)){       		
         			btn_buy_500.setEnabled(true);
               	 KillTheRoach.saveAddedCredits(500);
               				
					// The dialog is tagged with the amount, for example "500", and its message is
					// the count followed by the dlg_msg string.
					BillingDialog.newInstance(500 + " "+getResources().getString(R.string.dlg_msg),getResources().getString(R.string.dlg_credit_added_title)).show( getSupportFragmentManager(), "500");
        			}
         	 else if (purchase.getSku().equals( buy_credits1k)){       		
         		btn_buy_1k.setEnabled(true);
         			
              	 KillTheRoach.saveAddedCredits(1000);
       				
				BillingDialog.newInstance(1000 + " "+getResources().getString(R.string.dlg_msg), getResources().getString(R.string.dlg_credit_added_title)).show( getSupportFragmentManager(), "1000");	
         			}
          }
         else {
             // устранить проблемы возникшие при переварке
        	 Log.d("consume finished","error "+result.toString());
         }
     	}
    };// end OnConsumeFinishedListener
   
     
    TextView tv_log;
    /**
     * Random string created in buy for each purchase and sent with it. verifyDeveloperPayload
     * shows it beside the value returned on the purchase.
     */
    private String payload;//для проверки
        
    SharedPreferences pref;
    
    // for request
    private void buy(Button btn, String id)
    {
    	 RC_REQUEST++;
    	 payload=""+Math.random();
   	     	   mHelper.launchPurchaseFlow(this,id, RC_REQUEST, 
 	            mPurchaseFinishedListener, payload);
   	   // Stays disabled until the purchase callback re-enables it, which blocks a second flow from
   	   // the same button.
   	   btn.setEnabled(false);
  }
    
    // Проверка данных. В данном случае просто пишет вывод в журнал/лог
    boolean verifyDeveloperPayload(Purchase p) {
    	
		String pload = p.getDeveloperPayload();
		/*
		 * Используется DeveloperPayload. Фишка того, что на стороне маркета хранится история транзакций.
		 * Эта строка, позволяет проверить соответсвуют ли данные по записи транзакции.
		 * 
		 */
		Log.d("verify", pload);
		
		// The sent and received payloads appear in both a toast and the on-screen log so they can
		// be compared by eye.
		Toast.makeText(this, "payload= "+payload+"\n pLoad="+pload, Toast.LENGTH_LONG).show();
		tv_log.append("проверка, отпралвено="+payload +" получено="+pload+"\n ");	
		//пока что возвращаем True 
		return true;
	}   
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("onActResult", "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        // The helper reports whether the result belonged to its purchase flow. Anything else falls
        // through to the default handling.
        if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
        else {
            Log.d("onActResult", "onActivityResult handled by IABUtil.");
        }
    }
    

    @Override
    protected void onDestroy() 
    {
    	// Releases the billing helper created in billingInit before the activity itself is
    	// destroyed.
    	mHelper.dispose();
    	
    	super.onDestroy();
    }

}
