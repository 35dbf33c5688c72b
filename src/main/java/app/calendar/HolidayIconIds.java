package app.calendar;

/**
 * Classe que representa a classe, gerada aproximadamente, de ids de recursos<br>
 */
public final class HolidayIconIds 
{	
	/**
	 * Id para recurso brunei_0001
	 */
	public static final int brunei_0001 = 2131230782;
	/**
	 * Id para recurso brunei_0002
	 */
	public static final int brunei_0002 = 2131230783;
	/**
	 * Id para recurso brunei_0003
	 */
	public static final int brunei_0003 = 2131230784;
	/**
	 * Id para recurso buddha_0001
	 */
	public static final int buddha_0001 = 2131230785;
	/**
	 * Id para recurso china_0001
	 */
	public static final int china_0001 = 2131230786;
	/**
	 * Id para recurso china_0002
	 */
	public static final int china_0002 = 2131230787;
	/**
	 * Id para recurso china_0003
	 */
	public static final int china_0003 = 2131230788;
	/**
	 * Id para recurso china_0004
	 */
	public static final int china_0004 = 2131230789;
	/**
	 * Id para recurso china_0005
	 */
	public static final int china_0005 = 2131230790;
	/**
	 * Id para recurso china_0006
	 */
	public static final int china_0006 = 2131230791;
	/**
	 * Id para recurso china_0007
	 */
	public static final int china_0007 = 2131230792;
	/**
	 * Id para recurso china_0008
	 */
	public static final int china_0008 = 2131230793;
	/**
	 * Id para recurso china_0009
	 */
	public static final int china_0009 = 2131230794;
	/**
	 * Id para recurso china_0010
	 */
	public static final int china_0010 = 2131230795;
	/**
	 * Id para recurso chinese_0001
	 */
	public static final int chinese_0001 = 2131230796;
	/**
	 * Id para recurso chinese_0002
	 */
	public static final int chinese_0002 = 2131230797;
	/**
	 * Id para recurso chinese_0003
	 */
	public static final int chinese_0003 = 2131230798;
	/**
	 * Id para recurso chinese_0004
	 */
	public static final int chinese_0004 = 2131230799;
	/**
	 * Id para recurso chinese_0005
	 */
	public static final int chinese_0005 = 2131230800;
	/**
	 * Id para recurso chinese_0006
	 */
	public static final int chinese_0006 = 2131230801;
	/**
	 * Id para recurso chinese_0007
	 */
	public static final int chinese_0007 = 2131230802;
	/**
	 * Id para recurso chinese_0008
	 */
	public static final int chinese_0008 = 2131230803;
	/**
	 * Id para recurso chinese_0009
	 */
	public static final int chinese_0009 = 2131230804;
	/**
	 * Id para recurso chinese_0010
	 */
	public static final int chinese_0010 = 2131230805;
	/**
	 * Id para recurso chinese_0011
	 */
	public static final int chinese_0011 = 2131230806;
	/**
	 * Id para recurso chinese_0012
	 */
	public static final int chinese_0012 = 2131230807;
	/**
	 * Id para recurso christ_0001
	 */
	public static final int christ_0001 = 2131230808;
	/**
	 * Id para recurso christ_0002
	 */
	public static final int christ_0002 = 2131230809;
	/**
	 * Id para recurso christ_0003
	 */
	public static final int christ_0003 = 2131230810;
	/**
	 * Id para recurso christ_0004
	 */
	public static final int christ_0004 = 2131230811;
	/**
	 * Id para recurso christ_0005
	 */
	public static final int christ_0005 = 2131230812;
	/**
	 * Id para recurso christ_0006
	 */
	public static final int christ_0006 = 2131230813;
	/**
	 * Id para recurso christ_0007
	 */
	public static final int christ_0007 = 2131230814;
	/**
	 * Id para recurso christ_0008
	 */
	public static final int christ_0008 = 2131230815;
	/**
	 * Id para recurso christ_0009
	 */
	public static final int christ_0009 = 2131230816;
	/**
	 * Id para recurso christ_0010
	 */
	public static final int christ_0010 = 2131230817;
	/**
	 * Id para recurso hijri_0001
	 */
	public static final int hijri_0001 = 2131230818;
	/**
	 * Id para recurso hijri_0002
	 */
	public static final int hijri_0002 = 2131230819;
	/**
	 * Id para recurso hijri_0003
	 */
	public static final int hijri_0003 = 2131230820;
	/**
	 * Id para recurso hijri_0004
	 */
	public static final int hijri_0004 = 2131230821;
	/**
	 * Id para recurso hijri_0005
	 */
	public static final int hijri_0005 = 2131230822;
	/**
	 * Id para recurso hijri_0006
	 */
	public static final int hijri_0006 = 2131230823;
	/**
	 * Id para recurso hijri_0007
	 */
	public static final int hijri_0007 = 2131230824;
	/**
	 * Id para recurso hijri_0008
	 */
	public static final int hijri_0008 = 2131230825;
	/**
	 * Id para recurso hijri_0009
	 */
	public static final int hijri_0009 = 2131230826;
	/**
	 * Id para recurso hijri_0010
	 */
	public static final int hijri_0010 = 2131230827;
	/**
	 * Id para recurso hijri_0011
	 */
	public static final int hijri_0011 = 2131230828;
	/**
	 * Id para recurso hijri_0012
	 */
	public static final int hijri_0012 = 2131230829;
	/**
	 * Id para recurso hijri_0013
	 */
	public static final int hijri_0013 = 2131230830;
	/**
	 * Id para recurso hijri_0014
	 */
	public static final int hijri_0014 = 2131230831;
	/**
	 * Id para recurso hijri_0015
	 */
	public static final int hijri_0015 = 2131230832;
	/**
	 * Id para recurso hindu_0001
	 */
	public static final int hindu_0001 = 2131230833;
	/**
	 * Id para recurso hindu_0002
	 */
	public static final int hindu_0002 = 2131230834;
	/**
	 * Id para recurso hindu_0003
	 */
	public static final int hindu_0003 = 2131230835;
	/**
	 * Id para recurso indo_0001
	 */
	public static final int indo_0001 = 2131230836;

	/**
	 * Id para recurso inter_0001
	 */
	public static final int inter_0001 = 2131230837;
	/**
	 * Id para recurso malay_0001
	 */
	public static final int malay_0001 = 2131230838;
	/**
	 * Id para recurso malay_0002
	 */
	public static final int malay_0002 = 2131230839;
	/**
	 * Id para recurso malay_0003
	 */
	public static final int malay_0003 = 2131230840;
	/**
	 * Id para recurso malay_0004
	 */
	public static final int malay_0004 = 2131230841;
	/**
	 * Id para recurso malay_0005
	 */
	public static final int malay_0005 = 2131230842;
	/**
	 * Id para recurso malay_0006
	 */
	public static final int malay_0006 = 2131230843;
	/**
	 * Id para recurso malay_0007
	 */
	public static final int malay_0007 = 2131230844;
	/**
	 * Id para recurso malay_0008
	 */
	public static final int malay_0008 = 2131230845;
	/**
	 * Id para recurso malay_0009
	 */
	public static final int malay_0009 = 2131230846;
	/**
	 * Id para recurso malay_0010
	 */
	public static final int malay_0010 = 2131230847;
	/**
	 * Id para recurso malay_0011
	 */
	public static final int malay_0011 = 2131230848;
	/**
	 * Id para recurso malay_0012
	 */
	public static final int malay_0012 = 2131230849;
	/**
	 * Id para recurso malay_0013
	 */
	public static final int malay_0013 = 2131230850;
	/**
	 * Id para recurso malay_0014
	 */
	public static final int malay_0014 = 2131230851;
	/**
	 * Id para recurso malay_0015
	 */
	public static final int malay_0015 = 2131230852;
	/**
	 * Id para recurso malay_0016
	 */
	public static final int malay_0016 = 2131230853;
	/**
	 * Id para recurso malay_0017
	 */
	public static final int malay_0017 = 2131230854;
	/**
	 * Id para recurso malay_0018
	 */
	public static final int malay_0018 = 2131230855;
	/**
	 * Id para recurso malay_0019
	 */
	public static final int malay_0019 = 2131230856;
	/**
	 * Id para recurso malay_0020
	 */
	public static final int malay_0020 = 2131230857;
	/**
	 * Id para recurso malay_0021
	 */
	public static final int malay_0021 = 2131230858;
	/**
	 * Id para recurso malay_0022
	 */
	public static final int malay_0022 = 2131230859;
	/**
	 * Id para recurso malay_0023
	 */
	public static final int malay_0023 = 2131230860;
	/**
	 * Id para recurso malay_0024
	 */
	public static final int malay_0024 = 2131230861;
	/**
	 * Id para recurso phil_0001
	 */
	public static final int phil_0001 = 2131230862;
	/**
	 * Id para recurso phil_0002
	 */
	public static final int phil_0002 = 2131230863;
	/**
	 * Id para recurso phil_0003
	 */
	public static final int phil_0003 = 2131230864;
	/**
	 * Id para recurso phil_0004
	 */
	public static final int phil_0004 = 2131230865;
	/**
	 * Id para recurso phil_0005
	 */
	public static final int phil_0005 = 2131230866;
	/**
	 * Id para recurso phil_0006
	 */
	public static final int phil_0006 = 2131230867;
	/**
	 * Id para recurso phil_0007
	 */
	public static final int phil_0007 = 2131230868;
	/**
	 * Id para recurso phil_0008
	 */
	public static final int phil_0008 = 2131230869;
	/**
	 * Id para recurso phil_0009
	 */
	public static final int phil_0009 = 2131230870;
	/**
	 * Id para recurso singa_0001
	 */
	public static final int singa_0001 = 2131230871;
	/**
	 * Id para recurso singa_0002
	 */
	public static final int singa_0002 = 2131230872;
	/**
	 * Id para recurso singa_0003
	 */
	public static final int singa_0003 = 2131230873;
	/**
	 * Id para recurso singa_0004
	 */
	public static final int singa_0004 = 2131230874;
	/**
	 * Id para recurso app_name
	 */
	public static final int app_name = 2131230875;
	/**
	 * Id para recurso usa_0001
	 */
	public static final int usa_0001 = 2131230876;
	/**
	 * Id para recurso usa_0002
	 */
	public static final int usa_0002 = 2131230877;
	/**
	 * Id para recurso usa_0003
	 */
	public static final int usa_0003 = 2131230878;
	/**
	 * Id para recurso usa_0004
	 */
	public static final int usa_0004 = 2131230879;
	/**
	 * Id para recurso usa_0005
	 */
	public static final int usa_0005 = 2131230880;
	/**
	 * Id para recurso usa_0006
	 */
	public static final int usa_0006 = 2131230881;
	/**
	 * Id para recurso usa_0007
	 */
	public static final int usa_0007 = 2131230882;
	/**
	 * Id para recurso usa_0008
	 */
	public static final int usa_0008 = 2131230883;
	/**
	 * Id para recurso usa_0009
	 */
	public static final int usa_0009 = 2131230884;
	/**
	 * Id para recurso usa_0010
	 */
	public static final int usa_0010 = 2131230885;
	/**
	 * Id para recurso usa_0011
	 */
	public static final int usa_0011 = 2131230886;
	/**
	 * Id para recurso usa_0012
	 */
	public static final int usa_0012 = 2131230887;
	/**
	 * Id para recurso usa_0013
	 */
	public static final int usa_0013 = 2131230888;
	/**
	 * Id para recurso vietnam_0001
	 */
	public static final int vietnam_0001 = 2131230889;
	/**
	 * Id para recurso vietnam_0002
	 */
	public static final int vietnam_0002 = 2131230890;
	/**
	 * Id para recurso vietnam_0003
	 */
	public static final int vietnam_0003 = 2131230891;
	/**
	 * Id para recurso vietnam_0004
	 */
	public static final int vietnam_0004 = 2131230892;
	/**
	 * Id para recurso vietnam_0005
	 */
	public static final int vietnam_0005 = 2131230893;
	/**
	 * Id para recurso vietnam_0006
	 */
	public static final int vietnam_0006 = 2131230894;
}
