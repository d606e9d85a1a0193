package to.uk.alhazard.TempestEnderCrystal;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.EnderCrystal;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plugin entry point: registers the crystal listener and handles the /ec, /eclist and /kittycannon
 * commands.
 */
public class TempestEnderCrystal extends JavaPlugin{

    public static TempestEnderCrystal plugin;
  
    //allowed ec block ids
    public int[] allowedIds = { 1, 2, 3, 4, 5, 7, 12, 13, 14, 15, 16, 17, 18, 19,
    		21, 22, 24, 35, 41, 42, 43, 45, 47, 48, 49, 52, 53, 56, 57, 73, 74, 80,
    		82, 85, 86, 87, 88, 91, 95, 97, 98, 99, 100, 103, 110, 112, 121,
    		123, 124, 125, 126, 129, 133, 134, 136};   

    public void onEnable()
    {    	
        getServer().getPluginManager().registerEvents(new TempestListener(this), this);
        // Writes any defaults missing from the saved config, so the keys TempestListener reads are
        // present in the file.
        getConfig().options().copyDefaults(true);
		saveConfig();
        // Starting Messages in the Console
        System.out.println(toString()+ " by ExampleAuthor has been enabled");    
        System.out.println("For Update visit http://updates.example/tempestendercrystal/");
        System.out.println("http://www.youtube.com/user/ExampleAuthor");
        
    }
 
    public void onDisable()
    {
    	// Disabling Messages in the Console
        System.out.println(toString()+ " by ExampleAuthor has been disabled");
  
    }

   @Override
   public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args)
    {
        if (!(sender instanceof Player)) return false;
        Player player = (Player) sender;
        //IF:Kittycannoncommand
        if (commandLabel.equalsIgnoreCase("kittycannon"))
        {
        	return false;
        }
        
        if (commandLabel.equalsIgnoreCase("eclist"))
        {
        	// This text is kept in step with allowedIds by hand; changing allowedIds means changing
        	// these lines too.
        	player.sendMessage("1, 2, 3, 4, 5, 7, 12, 13, 14, 15, 16, 17, 18, 19, 21,");
        	player.sendMessage("22, 24, 35, 41, 42, 43, 45, 47, 48, 49, 52, 53, 56, 57, 73, 74, 80,");
        	player.sendMessage("82, 85, 86, 87, 88, 91, 95, 97, 98, 99, 100, 103, 110, 112, 121,");
        	player.sendMessage("123, 124, 125, 126, 129, 133, 134, 136");   
        	return false;
        }
        //ENDERCRYSTAL command
        if (commandLabel.equalsIgnoreCase("ec"))
        {   
        	if(player.hasPermission("to.uk.alhazard.ecspawn")) {
	   		//block the player is looking at
	   		 Block targetblock = player.getTargetBlock(null, 50);
	   	     Location location = targetblock.getLocation();
	   	     double y = location.getY();
	   	     double z = location.getZ();
	   	     double x = location.getX();
	   	     // Uncentred copies of x and z, used after the spawn to address the block cell rather
	   	     // than the crystal's centre.
	   	     double blockX = location.getX();
	   	     double blockZ = location.getZ();
	   	  
	   	    //defining ec location: centered, one block above
	   	     y = y + 1;
	   	     x = x + 0.5;
	   	     z = z + 0.5;
	   	     location.setY(y);
	   	     location.setX(x);
	   	     location.setZ(z);
	   	     
	   	   //world of the target block
	   	     World w = location.getWorld();
	   	     
	   	//IF: too many arguments, show usage
	         if (args.length >= 2)
	       	     {
					player.sendMessage("write /ec for Standard EnderCrystal");
					player.sendMessage("write /ec ID -> ID means BlockIDnumber ex. /ec 7 for Standard EC");
	    			player.sendMessage("write /eclist for allowed block ID's");
	       	     }
	         
	         //spawning EC
	         else
	         {
				w.spawn(location, EnderCrystal.class);
				//IF setting block under ec
				location.setZ(blockZ);
				location.setX(blockX);
				location.setY(y - 1);
	   	     	Block b = w.getBlockAt(location);
					
					
			        //IF: no argument; bedrock under ec
	         if(args.length == 0)
	         {
					b.setTypeId(7);
			     }
	         
	         //IF: command && number
	         else if(args.length == 1)
	         {
	        	 
	        	//IF: id:data given
					if(args[0].contains(":"))
					{
					String[] splittArray = args[0].split(":"); 
					// Length of the text after the first colon: "35:14" gives 5 - 2 - 1 = 2, while
					// "35:" gives 0, because split drops the trailing empty part and splittArray
					// has no index 1.
					int dataLength = args[0].length() - splittArray[0].length() - 1;
									
										if (dataLength > 0) {
											if (!isIntNumber(splittArray[1])) {
												splittArray[1] = "0";
											}
											//IF: Biggest Datavalue
											if (Integer.parseInt(splittArray[1]) > 15 || Integer.parseInt(splittArray[1]) < 0)
											{
												splittArray[1] = "0";
											}
											// An id:data pair whose id is not in allowedIds leaves the
											// block unchanged, unlike a bare id, which leaves id
											// 7.
											if (isIntNumber(splittArray[0]) && isNumberInList(Integer
													.parseInt(splittArray[0]))) {
												b.setTypeId(Integer
														.parseInt(splittArray[0]));
												b.setData(Byte
														.parseByte(splittArray[1]));
											}
										} else {
											b.setTypeId(7);
										}
									}
					else {
										// Id 7 is set first, so a bare id not in allowedIds still ends
										// as the default.
										b.setTypeId(7);
										if (isIntNumber(args[0]) && isNumberInList(Integer.parseInt(args[0]))) {
											b.setTypeId(Integer.parseInt(args[0]));
										}
									}
	            
	         }
	        
	         }
	         
        }
 	   		
        // END OF ECS
	    
		    }
	    // Always false, so Bukkit also sends the command's registered usage text after each
	    // command.
	    return false;
    }
    

//IS-INT TEST
    public boolean isIntNumber( String num )
	{
	    try
		{
	        // parseInt accepts an optional sign and digits within int range; anything else,
	        // including spaces or an empty string, throws.
	        Integer.parseInt( num );
	    } 
		catch( NumberFormatException ex )
		{
	        return false;
	    }
	    return true;
	}
    
 // IS-USED-BLOCK
    public boolean isNumberInList(int num) 
    {
    	 int found = -1;
    	 for (int x = 0; x < this.allowedIds.length; ++x) 
    		 {
    		 if (num == this.allowedIds[x]) 
    		 {
    			 // The scan continues after a match; found stays -1 only when num is absent.
    			 found = 1;
    			 }
    		 }
    	 if (found == 1) 
    	 {
    		 return true; 
    		 }
    	return false;
    	}
}
