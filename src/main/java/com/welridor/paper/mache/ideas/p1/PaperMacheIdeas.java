/*
 * Shows a list of five labels. Tapping one of the first four opens the matching gallery activity,
 * and tapping the last opens a market search view. The inner adapter builds each row's text from
 * the same array whose positions the click handler maps to screens, so list position and target
 * stay paired by index.
 */
package com.welridor.paper.mache.ideas.p1;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class PaperMacheIdeas extends Activity
{
	/**
	 * The index of each label equals the list position that gotoGallery receives, so reordering
	 * labels without changing the switch would send taps to the wrong screen.
	 */
	private String[] strItem={"Gallery 1",
			"Gallery 2",
			"Gallery 3",
			"Gallery 4",
			"More Apps"
	};
	private BaseAdapter listAdapter;
	private ListView lstItem;
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        
        lstItem=(ListView)findViewById(R.id.lv_gallery);
        listAdapter=new GalList();
        lstItem.setAdapter(listAdapter);
        // The position is the tapped row's index, which is also its index in strItem. For example,
        // tapping "Gallery 3" passes 2.
        lstItem.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				gotoGallery(position);
			}
        });
    }
    
    private void gotoGallery(int position){
    	// Only positions 0 to 4 are handled. Any other value falls through the switch and nothing
    	// starts.
    	switch(position){
    	case 0:
    		Intent intent0=new Intent(this,PaperMacheIdeasGallery1.class);
    		startActivity(intent0);
    		break;
    	case 1:
    		Intent intent1=new Intent(this,PaperMacheIdeasGallery2.class);
    		startActivity(intent1);
    		break;
    	case 2:
    		Intent intent2=new Intent(this,PaperMacheIdeasGallery3.class);
    		startActivity(intent2);
    		break;
    	case 3:
    		Intent intent3=new Intent(this,PaperMacheIdeasGallery4.class);
    		startActivity(intent3);
    		break;
    	case 4:
    		Intent intent4=new Intent(Intent.ACTION_VIEW,Uri.parse("market://search?q=pub:ExampleApps"));
    		startActivity(intent4);
    		break;
    	}
    }
    
    /**
     * The row count follows strItem.length, so adding a label adds a row. getView inflates a new
     * row on each call and puts the label at that position into its text view.
     */
    class GalList extends BaseAdapter{
    	private LayoutInflater inflater;
    	
    	public GalList(){
    		inflater = getLayoutInflater();
    	}
		@Override
		public int getCount() {
			return strItem.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v=inflater.inflate(R.layout.lst_menu, null);
			TextView txtItem=(TextView)v.findViewById(R.id.txt_menu_item);
			txtItem.setText(strItem[position]);
			return v;
		}
    	
    }
}
